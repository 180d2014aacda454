/*
 * Runs the app end to end under Robolectric and prints each step instead of asserting. It starts
 * MainActivity, takes the intent it launched for a result, and answers it with a freshly written
 * JPEG. It then builds PhotoEditor from the second launched intent and waits until the photo has
 * loaded. Finally it prints the loaded size and the labels of the effects menu. The steps must run
 * in this order, because each intent is read from the shadow's queue of activities started for a
 * result.
 */
package com.prisario.photosdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import camera360.hd.photo.editor.R;

import com.taldano.PhotoMojo.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host here, Robolectric: launches the launcher activity, answers its
 * picker with a photo and prints what the app shows and starts. Run by the README's start command;
 * not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Starting MainActivity installs the app's crash handler, so the previous default handler
        // is saved here and restored right after, keeping later errors from ending the run.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Thread.setDefaultUncaughtExceptionHandler(handler);
        // The first activity started for a result is the picker, and its intent is needed to
        // address the reply.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        System.out.println("MainActivity started: " + pick);

        File photo = new File(main.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 640x480 ARGB bitmap saved as JPEG at quality 90 gives the picker a real,
            // decodable photo.
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivers RESULT_OK with a file URI under the request code of the picker intent, as if
        // the user had chosen picked.jpg.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        System.out.println("Picked " + photo.getName() + "; MainActivity started: " + edit);

        // The editor is built from the intent MainActivity sent, so it receives the same photo
        // URI.
        PhotoEditor editor = Robolectric.buildActivity(PhotoEditor.class, edit).setup().get();
        // Polls at most 500 times with 20 ms sleeps, about 10 seconds, and stops as soon as the
        // history holds a base image; each round also runs Editors.drain on the photo view.
        for (int i = 0; editor.history.getBaseImage() == null && i < 500; i++) {
            Thread.sleep(20);
            Editors.drain(editor.photoView);
        }
        ImageBuffer shown = editor.photoView.image;
        System.out.println("PhotoEditor shows a " + shown.getWidth() + "x" + shown.getHeight() + " photo");
        StringBuilder menu = new StringBuilder("Effects menu:");
        // Each child of the effects menu is cast to TextView, so any other kind of child would
        // throw ClassCastException.
        ViewGroup items = (ViewGroup) editor.findViewById(R.id.effects_menu);
        for (int i = 0; i < items.getChildCount(); i++) {
            menu.append(" [").append(((TextView) items.getChildAt(i)).getText()).append(']');
        }
        System.out.println(menu);
    }
}
