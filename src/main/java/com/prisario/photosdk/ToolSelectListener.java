/*
 * Starts a tool action chosen in the effects bar; the choice is ignored while the bar is disabled
 * or the action is already selected. An action that is still editing is finished with null first.
 * The new action then becomes current, is marked in the container and has its selection refreshed;
 * the tool panel is closed and the action starts on a new ActionPanel.
 */
package com.prisario.photosdk;

import com.prisario.photosdk.actions.ActionPanel;
import com.prisario.photosdk.actions.ActionSelectListener;
import com.prisario.photosdk.actions.EffectAction;

final class ToolSelectListener implements ActionSelectListener {
    final EffectsBar owner;
    private final EffectAction action;

    ToolSelectListener(EffectsBar effectsBar, EffectAction effectAction) {
        owner = effectsBar;
        action = effectAction;
    }

    @Override
    public final void onActionSelected() {
        if (this.owner.isEnabled() && !this.action.isSelected()) {
            if (this.owner.currentAction != null && this.owner.currentAction.isEditing()) {
                this.owner.currentAction.finish(null);
            }
            this.owner.currentAction = this.action;
            EffectsBar.selectAction(this.owner.actionContainer, this.action);
            this.owner.updateSelection();
            this.owner.activity.closeToolPanel();
            this.owner.currentAction.start(this.owner.history, new ActionPanel(this.owner.activity.getToolPanel(), this.owner.inflater));
        }
    }
}
