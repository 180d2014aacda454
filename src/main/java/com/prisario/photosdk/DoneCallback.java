package com.prisario.photosdk;

/**
 * Told on the UI thread that queued work is done.
 */
public interface DoneCallback {
    /**
     * Called only after all GL work queued before the callback has run.
     */
    void onDone();
}
