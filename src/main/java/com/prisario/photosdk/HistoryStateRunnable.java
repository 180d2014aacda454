/*
 * Passes undo and redo availability to the toolbar; the flags are fixed when notifyHistoryChanged
 * builds it, not when it runs.
 */
package com.prisario.photosdk;

final class HistoryStateRunnable implements Runnable {
    final EditHistory history;
    private final boolean canUndo;
    private final boolean canRedo;

    HistoryStateRunnable(EditHistory editHistory, boolean undoAvailable, boolean redoAvailable) {
        history = editHistory;
        canUndo = undoAvailable;
        canRedo = redoAvailable;
    }

    @Override
    public final void run() {
        this.history.toolbar.setUndoRedoEnabled(this.canUndo, this.canRedo);
    }
}
