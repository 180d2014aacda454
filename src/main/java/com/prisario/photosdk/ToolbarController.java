/*
 * Turns the history's undo and redo state into the enabled state of the two toolbar buttons.
 */
package com.prisario.photosdk;

import android.view.View;

/**
 * The editor toolbar's undo and redo buttons.
 */
public final class ToolbarController {
    private final View undoButton;
    private final View redoButton;

    public ToolbarController(View undoButton, View redoButton) {
        this.undoButton = undoButton;
        this.redoButton = redoButton;
    }

    /**
     * Each flag enables its own button; a disabled button does not react to taps.
     */
    public void setUndoRedoEnabled(boolean canUndo, boolean canRedo) {
        undoButton.setEnabled(canUndo);
        redoButton.setEnabled(canRedo);
    }
}
