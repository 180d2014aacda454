/*
 * Loads photos from file or content Uris as ARGB_8888 bitmaps that fit 1280x960 in either
 * orientation, writes bitmaps to files and copies their pixels into direct buffers. Loading runs
 * in stages: loadBitmap calls decodeScaledBitmap, which reads the header size, decodes with a
 * sample size, converts the config and scales down, and then loadBitmap applies the EXIF rotation
 * found through the file path. Each stage that makes a new bitmap recycles the one it replaced, so
 * the caller holds only the returned bitmap. Instance methods use the Context for its content
 * resolver and cache directory.
 */
package com.prisario.photosdk;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class BitmapUtils {
    private static final String[] orientationColumns = new String[]{"orientation"};
    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees. Only the 90, 180 and 270 rotation values
     * give a non-zero result; a null path, an unreadable file, a missing tag or a mirrored
     * orientation all give 0.
     */
    private static int getExifRotation(String path) {
        int rotation = 0;
        if (path == null) {
            return rotation;
        }
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(path);
        } catch (IOException iOException) {
            // unreadable file: treated as not rotated
        }
        if (exifInterface != null) {
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotation = 270;
                        break;
                    default:
                        break;
                }
            }
        }
        return rotation;
    }

    /**
     * Draws the top-left width by height region of bitmap into a new bitmap sized to the
     * matrix-mapped bounds of that region; a null or identity matrix makes a plain copy. Example:
     * rotating a 400x300 region by 90 degrees maps it to left -300, top 0, right 0, bottom 400, so
     * the result is 300x400. The source is not recycled here.
     */
    private static Bitmap transformBitmap(Bitmap bitmap, int width, int height, Matrix matrix) {
        Canvas canvas = new Canvas();
        Bitmap result;
        Paint paint;
        if (matrix != null && !matrix.isIdentity()) {
            RectF rectF = new RectF(0.0f, 0.0f, width, height);
            matrix.mapRect(rectF);
            // Rounds the mapped size to whole pixels; a 0.64 scale of 2000x1500 gives 1280x960.
            result = Bitmap.createBitmap(Math.round(rectF.width()), Math.round(rectF.height()), bitmap.getConfig());
            // setBitmap resets the canvas' matrix, so the bitmap is set before the transform.
            canvas.setBitmap(result);
            // Moves the mapped bounds to the origin; in the 90 degree example x shifts by 300, and
            // without it every pixel would land at negative x and the result would stay blank.
            canvas.translate(-rectF.left, -rectF.top);
            canvas.concat(matrix);
            // Filtering gives smooth scaling; antialiasing is added only when edges end up non
            // axis-aligned.
            paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            if (!matrix.rectStaysRect()) {
                paint.setAntiAlias(true);
            }
        } else {
            result = Bitmap.createBitmap(width, height, bitmap.getConfig());
            canvas.setBitmap(result);
            paint = null;
        }
        // Copies the density so the result is drawn at the same scale as the source wherever
        // density is used.
        result.setDensity(bitmap.getDensity());
        canvas.drawBitmap(bitmap, new Rect(0, 0, width, height), new RectF(0.0f, 0.0f, width, height), paint);
        return result;
    }

    /**
     * Accepts null and logs an IOException instead of throwing, so it can run in finally blocks.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException iOException) {
                iOException.printStackTrace();
            }
        }
    }

    /**
     * Reads only the image header, since inJustDecodeBounds allocates no pixels, and returns a
     * rect from 0,0 to the image width and height; a Uri that cannot be opened gives an empty
     * rect.
     */
    private Rect readImageBounds(Uri uri) {
        InputStream inputStream = null;
        Rect rect = new Rect();
        try {
            inputStream = this.context.getContentResolver().openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            rect.right = options.outWidth;
            rect.bottom = options.outHeight;
        } catch (FileNotFoundException fileNotFoundException) {
            fileNotFoundException.printStackTrace();
            return rect;
        } finally {
            closeQuietly(inputStream);
        }
        return rect;
    }

    /**
     * Returns the Uri's own path for file Uris; otherwise it returns the first row's "_data"
     * column from the content resolver. No cursor, no row or any query exception gives null, which
     * getExifRotation treats as no rotation.
     */
    private String getFilePath(Uri uri) {
        Cursor cursor = null;
        String path;
        if ("file".equals(uri.getScheme())) {
            path = uri.getPath();
        } else {
            try {
                cursor = this.context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
                if (cursor != null && cursor.moveToNext()) {
                    path = cursor.getString(0);
                } else {
                    path = null;
                }
            } catch (Exception exception) {
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return path;
    }

    /**
     * Decodes with an integer sample size taken from the header, then scales down to the exact
     * fit. Example: 4000x3000 gives min(max(3,3), max(4,2)) = 3; the decoder uses powers of two,
     * so it decodes 2000x1500, and the float scale max(min(0.64,0.64), min(0.48,0.85)) = 0.64
     * gives 1280x960. Returns null when the Uri cannot be opened.
     */
    private Bitmap decodeScaledBitmap(Uri uri) {
        InputStream inputStream = null;
        Bitmap bitmap;
        try {
            Rect rect = this.readImageBounds(uri);
            // Integer division rounds each ratio down, so the sampled image is never smaller than
            // the target; 800x600 gives 0, which is raised to 1 below.
            int sampleSize = Math.min(Math.max(rect.width() / 1280, rect.height() / 960), Math.max(rect.width() / 960, rect.height() / 1280));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = Math.max(sampleSize, 1);
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            inputStream = this.context.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        } catch (FileNotFoundException fileNotFoundException) {
            Log.e("BitmapUtils", "FileNotFoundException: " + uri);
            bitmap = null;
        } finally {
            BitmapUtils.closeQuietly(inputStream);
        }
        Bitmap argbBitmap;
        // inPreferredConfig is only a preference, so a result in another config is copied to a
        // mutable ARGB_8888 bitmap and the original is recycled.
        if (bitmap != null && bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            argbBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            bitmap.recycle();
        } else {
            argbBitmap = bitmap;
        }
        if (argbBitmap != null) {
            // Takes the larger of the scales that fit 1280x960 landscape and 960x1280 portrait, so
            // the image keeps the orientation that loses the least size.
            float scale = Math.max(Math.min(1280.0f / argbBitmap.getWidth(), 960.0f / argbBitmap.getHeight()), Math.min(960.0f / argbBitmap.getWidth(), 1280.0f / argbBitmap.getHeight()));
            // Only shrinks; smaller images keep their own size.
            if (scale < 1.0f) {
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                Bitmap scaled = BitmapUtils.transformBitmap(argbBitmap, argbBitmap.getWidth(), argbBitmap.getHeight(), matrix);
                argbBitmap.recycle();
                return scaled;
            }
        }
        return argbBitmap;
    }

    /**
     * Returns the scaled bitmap turned upright according to EXIF, or null if decoding failed.
     * Rotation runs after scaling, so it works on the smaller bitmap, and a 90 degree turn of
     * 1280x960 still fits the portrait bound.
     */
    public final Bitmap loadBitmap(Uri uri) {
        Bitmap bitmap = this.decodeScaledBitmap(uri);
        if (bitmap != null) {
            int rotation = BitmapUtils.getExifRotation(this.getFilePath(uri));
            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.setRotate(rotation);
                Bitmap rotated = BitmapUtils.transformBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), matrix);
                bitmap.recycle();
                return rotated;
            }
        }
        return bitmap;
    }

    /**
     * A null directory means the app cache dir; a directory that cannot be created or a file that
     * cannot be opened returns null.
     * PNG gets ".png" and every other format ".jpg". Quality 90 has no effect for PNG.
     */
    public final File saveBitmap(Bitmap bitmap, String directory, String name, Bitmap.CompressFormat compressFormat) {
        FileOutputStream outputStream = null;
        if (directory == null) {
            directory = this.context.getCacheDir().getAbsolutePath();
        } else {
            File dir = new File(directory);
            // An existing directory is used as it is; otherwise mkdirs must succeed.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return null;
            }
        }
        File file = null;
        try {
            String fileName = compressFormat == Bitmap.CompressFormat.PNG ? name + ".png" : name + ".jpg";
            file = new File(directory, fileName);
            // Opening the stream replaces any existing file of the same name.
            outputStream = new FileOutputStream(file);
            bitmap.compress(compressFormat, 90, outputStream);
        } catch (FileNotFoundException fileNotFoundException) {
            fileNotFoundException.printStackTrace();
            file = null;
        } finally {
            BitmapUtils.closeQuietly(outputStream);
        }
        return file;
    }

    /**
     * The bitmap's pixels, RGBA bytes row by row from the top, as ImageBuffer.setBuffer uploads
     * them.
     */
    public static ByteBuffer toBuffer(Bitmap bitmap) {
        // getByteCount covers every row of pixels, so the buffer holds the whole bitmap.
        ByteBuffer buffer = ByteBuffer.allocateDirect(bitmap.getByteCount()).order(ByteOrder.nativeOrder());
        bitmap.copyPixelsToBuffer(buffer);
        // copyPixelsToBuffer leaves the position at the end, so it is rewound for readers that
        // start at the current position.
        buffer.position(0);
        return buffer;
    }
}
