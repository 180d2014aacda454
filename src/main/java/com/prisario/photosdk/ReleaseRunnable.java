/*
 * Cleanup queued by EditHistory.release: drops the effect cache, clears the shown image, then
 * drops the base image and both buffers.
 */
package com.prisario.photosdk;

import com.prisario.photosdk.effect.PhotoEffect;

final class ReleaseRunnable implements Runnable {
    final EditHistory history;

    ReleaseRunnable(EditHistory editHistory) {
        history = editHistory;
    }

    @Override
    public final void run() {
        PhotoEffect.releaseCache();
        this.history.view.setImage(null, false);
        this.history.baseImage = null;
        for (int i = 0; i < this.history.buffers.length; ++i) {
            this.history.buffers[i] = null;
        }
    }
}
