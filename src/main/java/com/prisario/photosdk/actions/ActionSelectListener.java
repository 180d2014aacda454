package com.prisario.photosdk.actions;

/**
 * Told when an action in the effects bar is tapped.
 */
public interface ActionSelectListener {
    /**
     * Called on the UI thread from the action's click listener.
     */
    void onActionSelected();
}
