/*
 * Checks FileUtils against files created under Robolectric's external storage. listCameraImages
 * must return only the images in DCIM/Camera, newest first, even when many share a modification
 * time. recreateFile must empty a file and create its folders. hasContent must report an empty
 * file as false and remove it.
 */
package com.taldano.PhotoMojo.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    @Test
    public void cameraImagesAreNewestFirstWithSharedTimes() throws Exception {
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        // 200 photos over three times: a comparator that never says equal breaks the sort.
        for (int i = 0; i < 200; i++) {
            // Even indexes get .jpg and odd ones .png, and i % 3 spreads the 200 files over three
            // times one minute apart, with about 67 files on each time.
            File file = new File(camera, "img" + i + (i % 2 == 0 ? ".jpg" : ".png"));
            file.createNewFile();
            file.setLastModified(1_000_000_000_000L + (i % 3) * 60_000L);
        }
        // The text file must be left out, so the count stays 200 rather than 201.
        new File(camera, "notes.txt").createNewFile();

        ArrayList<String> images = FileUtils.listCameraImages();
        assertEquals(200, images.size());
        long previous = Long.MAX_VALUE;
        for (String path : images) {
            long time = new File(path).lastModified();
            assertTrue(time <= previous);
            previous = time;
        }
        // The newest time, base + 120000 ms, belongs to the files with i % 3 == 2.
        assertEquals(1_000_000_120_000L, new File(images.get(0)).lastModified());
    }

    @Test
    public void recreateFileEmptiesAndHasContentDropsEmptyFiles() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "a/b/log.txt");
        // recreateFile also creates the missing folders a/b and returns true.
        assertTrue(FileUtils.recreateFile(file.getPath()));
        assertFalse(FileUtils.hasContent(file.getPath()));
        // hasContent removes a zero-length file, so the file no longer exists afterwards.
        assertFalse(file.exists());

        FileUtils.recreateFile(file.getPath());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        }
        assertTrue(FileUtils.hasContent(file.getPath()));
        // Recreating a file that has content truncates it to zero bytes.
        assertTrue(FileUtils.recreateFile(file.getPath()));
        assertEquals(0, file.length());
    }
}
