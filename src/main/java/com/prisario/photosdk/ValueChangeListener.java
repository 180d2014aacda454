/*
 * Menu value callback; MenuSelectionRunnable uses the returned boolean as the item's selected
 * state.
 */
package com.prisario.photosdk;

public interface ValueChangeListener {
    boolean onValueChanged(boolean selected, int id, int position);
}
