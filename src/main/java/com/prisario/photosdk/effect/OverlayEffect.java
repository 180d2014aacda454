/*
 * Draws an asset bitmap onto the input photo's own bitmap, either stretched to its full size or
 * centred at its natural size. It then copies that bitmap into the output buffer at the same width
 * and height. The overlay is loaded again on every process call and recycled after drawing.
 */
package com.prisario.photosdk.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.prisario.photosdk.BitmapUtils;
import com.prisario.photosdk.ImageBuffer;
import com.prisario.photosdk.config.BitmapLoader;

/**
 * Draws an asset image over the photo: a sketch or oil painting texture stretched over the whole
 * photo, or an element at the photo's centre.
 */
public final class OverlayEffect extends PhotoEffect {
    private final Context context;
    private final String asset;
    private final boolean wholePhoto;

    public OverlayEffect(Context context, String asset, boolean wholePhoto) {
        this.context = context;
        this.asset = asset;
        this.wholePhoto = wholePhoto;
        invalidate();
    }

    @Override
    public final boolean supportsPreview() {
        return true;
    }

    @Override
    public final void process(ImageBuffer inputBuffer, ImageBuffer outputBuffer) {
        Bitmap bitmap = inputBuffer.getBitmap();
        Bitmap overlay = BitmapLoader.loadAssetBitmap(context, asset);
        // A Canvas can only wrap a mutable bitmap, so the input bitmap must be mutable.
        Canvas canvas = new Canvas(bitmap);
        if (wholePhoto) {
            canvas.drawBitmap(overlay, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
        } else {
            // Offsets can be negative when the overlay is larger than the photo. A 200-wide
            // overlay on a 100-wide photo starts at x = -50, and its sides are cut off.
            canvas.drawBitmap(overlay, (bitmap.getWidth() - overlay.getWidth()) / 2f, (bitmap.getHeight() - overlay.getHeight()) / 2f, null);
        }
        overlay.recycle();
        outputBuffer.setWidth(bitmap.getWidth());
        outputBuffer.setHeight(bitmap.getHeight());
        outputBuffer.setBuffer(BitmapUtils.toBuffer(bitmap));
    }
}
