/*
 * Swaps the top undo step for a new one, drops all redo steps, updates the toolbar, renders the
 * history again and posts the callback. The undo stack must not be empty, or pop throws
 * EmptyStackException. The new step is drawn only if fullyApplied is set.
 */
package com.prisario.photosdk;

import com.prisario.photosdk.effect.PhotoEffect;

final class StepReplaceRunnable implements Runnable {
    final EditHistory history;
    private final PhotoEffect step;
    private final DoneCallback callback;

    StepReplaceRunnable(EditHistory editHistory, PhotoEffect photoEffect, DoneCallback doneCallback) {
        history = editHistory;
        step = photoEffect;
        callback = doneCallback;
    }

    @Override
    public final void run() {
        this.history.undoStack.pop();
        this.history.undoStack.push(this.step);
        EditHistory.clearRedoSteps(this.history);
        this.history.notifyHistoryChanged();
        EditHistory.renderAll(this.history);
        EditHistory.notifyDone(this.history, this.callback);
    }
}
