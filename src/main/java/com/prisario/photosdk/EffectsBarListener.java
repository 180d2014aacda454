/*
 * Routes menu choices: the frame, oil painting, sketch and element ids open a resource menu, and
 * any other id opens an action menu at its position. Returning !selected gives the new selected
 * state.
 */
package com.prisario.photosdk;

final class EffectsBarListener implements ValueChangeListener {
    final EffectsBar owner;

    EffectsBarListener(EffectsBar effectsBar) {
        owner = effectsBar;
    }

    @Override
    public final boolean onValueChanged(boolean selected, int id, int position) {
        if (id == ToolIds.menuFrame || id == ToolIds.menuOilPainting || id == ToolIds.menuSketch || id == ToolIds.menuElement) {
            this.owner.openResourceMenu(id);
        } else {
            this.owner.openActionMenu(id, position);
        }
        return !selected;
    }
}
