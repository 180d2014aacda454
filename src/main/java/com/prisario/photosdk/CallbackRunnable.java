/*
 * Runs a DoneCallback that may be null; EditHistory.notifyDone hands it to the photo view's post.
 */
package com.prisario.photosdk;

final class CallbackRunnable implements Runnable {
    final EditHistory history;
    private final DoneCallback callback;

    CallbackRunnable(EditHistory editHistory, DoneCallback doneCallback) {
        history = editHistory;
        callback = doneCallback;
    }

    @Override
    public final void run() {
        if (this.callback != null) {
            this.callback.onDone();
        }
    }
}
