/*
 * Builds a framed picture. The input bitmap is stretched onto a canvas sized to hold a whole
 * number of edge tiles; then a corner image is drawn at each corner and edge images are repeated
 * along each side. TileConfig says whether images come from files or assets and names each one.
 * Every image is decoded, stretched to size, drawn and recycled. The finished bitmap becomes the
 * output buffer's pixels, with its new width and height.
 */
package com.prisario.photosdk.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.prisario.photosdk.BitmapUtils;
import com.prisario.photosdk.ImageBuffer;
import com.prisario.photosdk.config.BitmapLoader;
import com.prisario.photosdk.model.TileConfig;

public final class TileEffect extends PhotoEffect {
    private Context context;
    private TileConfig tileConfig;

    public TileEffect(Context context, TileConfig tileConfig) {
        this.context = context;
        this.tileConfig = tileConfig;
        invalidate();
    }

    @Override
    public final boolean supportsPreview() {
        return true;
    }

    @Override
    public final void process(ImageBuffer inputBuffer, ImageBuffer outputBuffer) {
        log("process()");
        Bitmap inBitmap = inputBuffer.getBitmap();
        // Corners are squares one eighth of the input width, truncated. For example, width 800
        // gives 100; a left image with short side 60 and a top-left with short side 120 then give
        // side 50.
        int gridSize = (int) (inBitmap.getWidth() / 8.0f);
        // Edge tile length keeps the edge image's proportion relative to the corner image
        int side = (int) ((getMinSide(this.tileConfig.isFromFile(), this.tileConfig.getLeft()) * gridSize) / getMinSide(this.tileConfig.isFromFile(), this.tileConfig.getTopLeft()));
        int bw = inBitmap.getWidth();
        int bh = inBitmap.getHeight();
        // The number of tiles between the corners is rounded up, so the tiles always cover the
        // gap. With grid 100 and side 60, width 800 gives (800-200)/60 = 10, and width 810 gives
        // 11.
        int countW = (int) Math.ceil((bw - gridSize * 2) / (double) side);
        int countH = (int) Math.ceil((bh - gridSize * 2) / (double) side);
        // The canvas is rounded to whole tiles, so it can exceed the input: 11 tiles of 60 make
        // 11*60+200 = 860 wide.
        int lw = (side * countW) + (gridSize * 2);
        int lh = (side * countH) + (gridSize * 2);
        Bitmap bitmap = Bitmap.createBitmap(lw, lh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint clearPaint = new Paint();
        clearPaint.setColor(Color.TRANSPARENT);
        // Transparent black: with the default blend this rect leaves the fresh canvas unchanged.
        canvas.drawRect(new Rect(0, 0, lw, lh), clearPaint);
        int lastX = lw - gridSize;
        int lastY = lh - gridSize;
        Matrix matrix = new Matrix();
        // Separate x and y factors stretch the input to fill the enlarged canvas, so its
        // proportions can shift slightly.
        float scaleX = (float) lw / bw;
        float scaleY = (float) lh / bh;
        matrix.postScale(scaleX, scaleY);
        canvas.drawBitmap(inBitmap, matrix, null);
        // Corners go at (0,0), (0,lastY), (lastX,lastY) and (lastX,0), each gridSize square.
        Bitmap bmpLT = loadScaledBitmap(this.tileConfig.isFromFile(), this.tileConfig.getTopLeft(), gridSize, gridSize);
        canvas.drawBitmap(bmpLT, 0.0f, 0.0f, null);
        bmpLT.recycle();
        Bitmap bmpLB = loadScaledBitmap(this.tileConfig.isFromFile(), this.tileConfig.getBottomLeft(), gridSize, gridSize);
        canvas.drawBitmap(bmpLB, 0.0f, (float) lastY, null);
        bmpLB.recycle();
        Bitmap bmpRB = loadScaledBitmap(this.tileConfig.isFromFile(), this.tileConfig.getBottomRight(), gridSize, gridSize);
        canvas.drawBitmap(bmpRB, (float) lastX, (float) lastY, null);
        bmpRB.recycle();
        Bitmap bmpRT = loadScaledBitmap(this.tileConfig.isFromFile(), this.tileConfig.getTopRight(), gridSize, gridSize);
        canvas.drawBitmap(bmpRT, (float) lastX, 0.0f, null);
        bmpRT.recycle();
        Bitmap bmpR = loadScaledBitmap(this.tileConfig.isFromFile(), this.tileConfig.getRight(), gridSize, side);
        Bitmap bmpL = loadScaledBitmap(this.tileConfig.isFromFile(), this.tileConfig.getLeft(), gridSize, side);
        for (int i = 0; i < countH; i++) {
            // Offsets use the scaled height, which equals side, so the last tile ends exactly at
            // lastY, because lh was built from the same count.
            int top = (bmpR.getHeight() * i) + gridSize;
            canvas.drawBitmap(bmpL, 0.0f, (float) top, null);
            canvas.drawBitmap(bmpR, (float) lastX, (float) top, null);
        }
        bmpL.recycle();
        bmpR.recycle();
        Bitmap bmpT = loadScaledBitmap(this.tileConfig.isFromFile(), this.tileConfig.getTop(), side, gridSize);
        Bitmap bmpB = loadScaledBitmap(this.tileConfig.isFromFile(), this.tileConfig.getBottom(), side, gridSize);
        for (int i = 0; i < countW; i++) {
            // Likewise, the last top and bottom tile ends at lastX.
            int left = (bmpB.getWidth() * i) + gridSize;
            canvas.drawBitmap(bmpB, (float) left, (float) lastY, null);
            canvas.drawBitmap(bmpT, (float) left, 0.0f, null);
        }
        bmpB.recycle();
        bmpT.recycle();
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        // The output takes the framed canvas size, not the input size.
        outputBuffer.setWidth(bitmap.getWidth());
        outputBuffer.setHeight(bitmap.getHeight());
        outputBuffer.setBuffer(BitmapUtils.toBuffer(bitmap));
    }

    /**
     * Decodes the named image from a file path or from assets and stretches it to exactly outWidth
     * by outHeight, ignoring aspect ratio.
     */
    private Bitmap loadScaledBitmap(boolean fromFile, String name, int outWidth, int outHeight) {
        Bitmap photoBitmap;
        if (fromFile) {
            photoBitmap = BitmapLoader.loadFileBitmap(name, null);
        } else {
            photoBitmap = BitmapLoader.loadAssetBitmap(this.context, name);
        }
        Bitmap scaled = Bitmap.createScaledBitmap(photoBitmap, outWidth, outHeight, true);
        log(photoBitmap + "---" + scaled);
        return scaled;
    }

    /**
     * Decodes bounds only, without pixels, and returns the shorter side. Edge length is scaled
     * from it relative to the corner image.
     */
    private float getMinSide(boolean fromFile, String name) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (fromFile) {
            BitmapLoader.loadFileBitmap(name, options);
        } else {
            BitmapLoader.loadAssetBitmapWithOptions(context, name, options);
        }
        return (float) Math.min(options.outWidth, options.outHeight);
    }
}
