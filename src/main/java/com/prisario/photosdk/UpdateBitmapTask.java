/*
 * Replaces the history's base image with a texture holding the bitmap, then replays the steps on
 * it and notifies the callback.
 */
package com.prisario.photosdk;

import android.graphics.Bitmap;

final class UpdateBitmapTask implements Runnable {
    final EditHistory history;
    private final Bitmap bitmap;
    private final DoneCallback callback;

    UpdateBitmapTask(EditHistory editHistory, Bitmap photo, DoneCallback doneCallback) {
        history = editHistory;
        bitmap = photo;
        callback = doneCallback;
    }

    @Override
    public final void run() {
        // The bitmap becomes the new base image; the steps are replayed on it.
        if (this.history.baseImage != null) {
            // The old texture is deleted before the field takes the new one.
            this.history.baseImage.release();
        }
        // Sized to the bitmap, so setBuffer uploads exactly its width times height RGBA pixels.
        this.history.baseImage = ImageBuffer.create(this.bitmap.getWidth(), this.bitmap.getHeight());
        this.history.baseImage.setBuffer(BitmapUtils.toBuffer(this.bitmap));
        // Replayed only after the base image is filled, so every step starts from the new photo.
        EditHistory.renderAll(this.history);
        EditHistory.notifyDone(this.history, this.callback);
    }
}
