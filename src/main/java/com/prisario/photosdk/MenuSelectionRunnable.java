/*
 * Selects a menu item: if it is not yet selected, asks the listener and sets the item's state to
 * the answer. An already selected item is left alone, and the listener is not called.
 */
package com.prisario.photosdk;

final class MenuSelectionRunnable implements Runnable {
    final EffectsMenu menu;
    private final int itemId;
    private final ValueChangeListener listener;
    private final int position;

    MenuSelectionRunnable(EffectsMenu effectsMenu, int id, ValueChangeListener valueChangeListener, int itemPosition) {
        menu = effectsMenu;
        itemId = id;
        listener = valueChangeListener;
        position = itemPosition;
    }

    @Override
    public final void run() {
        boolean selected = this.menu.findViewById(this.itemId).isSelected();
        if (!selected) {
            this.menu.setItemSelected(this.itemId, this.listener.onValueChanged(selected, this.itemId, this.position));
        }
    }
}
