package com.prisario.photosdk;

/**
 * The history's one pending callback: posted to the UI thread after the queued work, unless a
 * newer pending callback took it out of the queue first.
 */
final class PendingCallbackTask implements Runnable {
    final EditHistory history;
    private final DoneCallback callback;

    PendingCallbackTask(EditHistory editHistory, DoneCallback doneCallback) {
        history = editHistory;
        callback = doneCallback;
    }

    /**
     * Shares notifyDone with PostCallbackTask; the two differ only in how EditHistory queues them.
     */
    @Override
    public final void run() {
        EditHistory.notifyDone(this.history, this.callback);
    }
}
