package com.prisario.photosdk;

/**
 * Runs on the GL thread. The edit must come before applyTopStep, or the top step would be applied
 * again with its old parameters.
 */
final class ApplyEditTask implements Runnable {
    final EditHistory history;
    private final EditOperation operation;

    ApplyEditTask(EditHistory editHistory, EditOperation editOperation) {
        history = editHistory;
        operation = editOperation;
    }

    @Override
    public final void run() {
        // A null operation applies the top step as it is.
        if (this.operation != null) {
            this.operation.edit();
        }
        EditHistory.applyTopStep(this.history);
    }
}
