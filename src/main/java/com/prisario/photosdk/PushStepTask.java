/*
 * A queued task that pushes a new step onto the history.
 */
package com.prisario.photosdk;

import com.prisario.photosdk.effect.PhotoEffect;

final class PushStepTask implements Runnable {
    final EditHistory history;
    private final PhotoEffect step;

    PushStepTask(EditHistory editHistory, PhotoEffect photoEffect) {
        history = editHistory;
        step = photoEffect;
    }

    @Override
    public final void run() {
        // A new step ends the redo steps.
        EditHistory.clearRedoSteps(this.history);
        // Added only after the redo steps are cleared, so the new step becomes the top.
        EditHistory.addStep(this.history, this.step);
    }
}
