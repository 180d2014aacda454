/*
 * Robolectric tests of BitmapUtils loading and saving, run with native graphics so that bitmaps
 * keep real pixels. writeJpeg puts each test photo in the cache folder, and the photo is read back
 * through a file URI. The tests check the size cap on a large photo, turning by the EXIF
 * orientation tag, and how saveBitmap names files, makes folders and fails.
 */
package com.prisario.photosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final BitmapUtils utils = new BitmapUtils(context);

    private File writeJpeg(String name, Bitmap bitmap) throws Exception {
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    @Test
    public void largePhotoIsCappedTo1280x960() throws Exception {
        // 2600x1950 is 4:3 like 1280x960, so the expected size keeps the aspect ratio. The load
        // must also give ARGB_8888.
        File file = writeJpeg("large.jpg", Bitmap.createBitmap(2600, 1950, Bitmap.Config.ARGB_8888));
        Bitmap bitmap = utils.loadBitmap(Uri.fromFile(file));
        assertEquals(1280, bitmap.getWidth());
        assertEquals(960, bitmap.getHeight());
        assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
    }

    @Test
    public void exifOrientationSixIsTurnedUpright() throws Exception {
        // Left half red, right half blue; turned 90 degrees clockwise, red is on top.
        Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(source);
        canvas.clipRect(0, 0, 100, 100);
        canvas.drawColor(Color.RED);
        File file = writeJpeg("rotated.jpg", source);
        ExifInterface exif = new ExifInterface(file.getPath());
        // In EXIF, orientation 6 means the stored image is shown upright after a 90 degree
        // clockwise turn. The tag is set after the JPEG is written, so the pixels stay unturned.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();

        Bitmap bitmap = utils.loadBitmap(Uri.fromFile(file));
        // Turning swaps the sides, so 200x100 becomes 100x200. The point (50, 40) lies in the top
        // half and (50, 160) in the bottom half.
        assertEquals(100, bitmap.getWidth());
        assertEquals(200, bitmap.getHeight());
        // JPEG is lossy, so the colours are checked above a threshold and not for exact values.
        assertTrue(Color.red(bitmap.getPixel(50, 40)) > 200);
        assertTrue(Color.blue(bitmap.getPixel(50, 160)) > 200);
    }

    @Test
    public void saveBitmapMakesTheFolderAndNamesByFormat() {
        File dir = new File(context.getCacheDir(), "out/sub");
        File file = utils.saveBitmap(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888), dir.getPath(), "photo", Bitmap.CompressFormat.PNG);
        assertEquals(new File(dir, "photo.png"), file);
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(30, saved.getWidth());
        assertEquals(20, saved.getHeight());
        // With a null folder saveBitmap still returns a file, named with the JPEG format's
        // extension.
        assertEquals("photo.jpg", utils.saveBitmap(saved, null, "photo", Bitmap.CompressFormat.JPEG).getName());
        // A folder in the file's place: the file cannot be opened, so nothing is saved.
        new File(dir, "busy.png").mkdir();
        assertNull(utils.saveBitmap(saved, dir.getPath(), "busy", Bitmap.CompressFormat.PNG));
    }
}
