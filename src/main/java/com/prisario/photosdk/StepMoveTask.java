package com.prisario.photosdk;

import com.prisario.photosdk.effect.PhotoEffect;

import java.util.Stack;

/**
 * Undo or redo: moves the top step from one stack to the other and replays the history.
 */
final class StepMoveTask implements Runnable {
    final EditHistory history;
    private final Stack<PhotoEffect> from;
    private final Stack<PhotoEffect> to;

    StepMoveTask(EditHistory editHistory, Stack<PhotoEffect> source, Stack<PhotoEffect> target) {
        history = editHistory;
        from = source;
        to = target;
    }

    @Override
    public final void run() {
        // An empty source stack does nothing, so an undo or redo with no step neither notifies nor
        // renders.
        if (!this.from.empty()) {
            this.to.push(this.from.pop());
            // Every step left below the top has been applied, and so had a step being redone.
            this.history.fullyApplied = true;
            this.history.notifyHistoryChanged();
            // Every step is replayed from the base image, because the top step changed.
            EditHistory.renderAll(this.history);
        }
    }
}
