package com.prisario.photosdk.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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
        // Corner size is one eighth of the input width, e.g. a 800 px wide image gives 100 px
        // corners.
        int gridSize = (int) ((((float) inBitmap.getWidth()) * 1.0f) / 8.0f);
        // Edge tile length keeps the edge image's proportion relative to the corner image
        int side = (int) ((getMinSide(this.tileConfig.isFromFile(), this.tileConfig.getLeft()) * gridSize) / getMinSide(this.tileConfig.isFromFile(), this.tileConfig.getTopLeft()));
        int bw = inBitmap.getWidth();
        int bh = inBitmap.getHeight();
        // Number of edge tiles needed to cover the span between the two corners, rounded up so the
        // border always reaches the far corner; e.g. width 800, grid 100, side 60 gives
        // ceil(600/60)=10.
        int countW = (int) Math.ceil((((((double) bw) * 1.0d) - ((double) (gridSize * 2))) * 1.0d) / ((double) side));
        int countH = (int) Math.ceil((((((double) bh) * 1.0d) - ((double) (gridSize * 2))) * 1.0d) / ((double) side));
        // Output size is rounded up to whole tiles, so it can exceed the input; e.g.
        // 10*60+200=800, but side 70 would give 9*70+200=830.
        int lw = (side * countW) + (gridSize * 2);
        int lh = (side * countH) + (gridSize * 2);
        Bitmap bitmap = Bitmap.createBitmap(lw, lh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint clearPaint = new Paint();
        clearPaint.setColor(0);
        // Paint colour 0 is fully transparent black, so with the default blend this rect leaves
        // the fresh canvas unchanged.
        canvas.drawRect(new Rect(0, 0, lw, lh), clearPaint);
        int lastX = lw - gridSize;
        int lastY = lh - gridSize;
        Matrix matrix = new Matrix();
        // The input is stretched to the enlarged canvas so the frame lies over the photo's edges
        // rather than beside them.
        float scaleX = (lw * 1.0f) / bw;
        float scaleY = (lh * 1.0f) / bh;
        matrix.postScale(scaleX, scaleY);
        canvas.drawBitmap(inBitmap, matrix, null);
        // Each corner bitmap is recycled right after drawing to keep only one decoded tile in
        // memory at a time.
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
        // bmpL holds the right-hand image and is drawn at lastX, while bmpR holds the left image
        // and is drawn at x 0; the names are swapped but placement matches the config.
        Bitmap bmpL = loadScaledBitmap(this.tileConfig.isFromFile(), this.tileConfig.getRight(), gridSize, side);
        Bitmap bmpR = loadScaledBitmap(this.tileConfig.isFromFile(), this.tileConfig.getLeft(), gridSize, side);
        for (int i = 0; i < countH; i++) {
            // Tile height equals side, so tiles start just below the top corner and step down by
            // side.
            int top = (bmpL.getHeight() * i) + gridSize;
            canvas.drawBitmap(bmpR, 0.0f, (float) top, null);
            canvas.drawBitmap(bmpL, (float) lastX, (float) top, null);
        }
        bmpR.recycle();
        bmpL.recycle();
        Bitmap bmpT = loadScaledBitmap(this.tileConfig.isFromFile(), this.tileConfig.getTop(), side, gridSize);
        Bitmap bmpB = loadScaledBitmap(this.tileConfig.isFromFile(), this.tileConfig.getBottom(), side, gridSize);
        for (int i2 = 0; i2 < countW; i2++) {
            int left = (bmpB.getWidth() * i2) + gridSize;
            canvas.drawBitmap(bmpB, (float) left, (float) lastY, null);
            canvas.drawBitmap(bmpT, (float) left, 0.0f, null);
        }
        bmpB.recycle();
        bmpT.recycle();
        canvas.save(31);
        canvas.restore();
        outputBuffer.setWidth(bitmap.getWidth());
        outputBuffer.setHeight(bitmap.getHeight());
        outputBuffer.setBuffer(BitmapUtils.toBuffer(bitmap));
    }

    /**
     * Decodes the named image from a file path or from assets and stretches it to exactly outWidth
     * by outheight, ignoring aspect ratio.
     */
    private Bitmap loadScaledBitmap(boolean fromFile, String name, int outWidth, int outheight) {
        Bitmap photoBitmap;
        if (fromFile) {
            photoBitmap = BitmapLoader.loadFileBitmap(name, null);
        } else {
            photoBitmap = BitmapLoader.loadAssetBitmap(this.context, name);
        }
        Bitmap tmp = Bitmap.createScaledBitmap(photoBitmap, outWidth, outheight, true);
        log(photoBitmap + "---" + tmp);
        return tmp;
    }

    /**
     * Reads only the image header, so no pixels are decoded; returns the shorter side, or 0 if
     * decoding fails, which would make the side computation divide by zero.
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
