package com.prisario.photosdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens the editor as the app does and waits for its GL thread. */
final class Editors {
    /** Waits until the GL thread has run the queue, then runs what it posted to the UI thread. */
    static void drain(PhotoView view) throws InterruptedException {
        // The GL thread runs its queue in order, so once this event counts down, every event
        // queued before it has run.
        CountDownLatch latch = new CountDownLatch(1);
        view.queueEvent(latch::countDown);
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        // The main looper holds what the GL thread posted until it is idled; idling runs those
        // posts now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The editor on a 160x120 photo file, once the photo is shown; with no photo, on a file that
     * does not exist, so no effect ever runs.
     */
    static PhotoEditor open(boolean withPhoto) throws IOException, InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "photo.jpg");
        if (withPhoto) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        Intent intent = new Intent(Intent.ACTION_EDIT, Uri.fromFile(file)).setClass(context, PhotoEditor.class);
        PhotoEditor editor = Robolectric.buildActivity(PhotoEditor.class, intent).setup().get();
        // Loading is asynchronous. This polls at most 500 times, 20 ms apart, about 10 seconds,
        // then returns even if no base image has appeared.
        for (int i = 0; withPhoto && editor.history.getBaseImage() == null && i < 500; i++) {
            Thread.sleep(20);
            drain(editor.photoView);
        }
        return editor;
    }
}
