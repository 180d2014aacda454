package com.prisario.photosdk;

/**
 * Posts the callback to the UI thread once the work queued before it is done.
 */
final class PostCallbackTask implements Runnable {
    final EditHistory history;
    private final DoneCallback callback;

    PostCallbackTask(EditHistory editHistory, DoneCallback doneCallback) {
        history = editHistory;
        callback = doneCallback;
    }

    @Override
    public final void run() {
        EditHistory.notifyDone(this.history, this.callback);
    }
}
