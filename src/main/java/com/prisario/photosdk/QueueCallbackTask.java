package com.prisario.photosdk;

/**
 * Runs the callback in the queue itself, on the GL thread, between the tasks before and after it.
 */
final class QueueCallbackTask implements Runnable {
    final EditHistory history;
    private final DoneCallback callback;

    QueueCallbackTask(EditHistory editHistory, DoneCallback doneCallback) {
        history = editHistory;
        callback = doneCallback;
    }

    @Override
    public final void run() {
        // A null callback is allowed, and the task then does nothing when it runs.
        if (this.callback != null) {
            this.callback.onDone();
        }
    }
}
