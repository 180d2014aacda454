/*
 * Robolectric tests of the PhotoEditor activity opened with a photo intent. They check that the
 * shown image is the history's base image at the file's size, and that save writes the photo and
 * returns its URI, or cancels when it cannot. They also check that back asks first only when there
 * are steps.
 */
package com.prisario.photosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.os.Looper;

import camera360.hd.photo.editor.R;

import com.prisario.photosdk.effect.PosterizeEffect;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorTest {
    @Test
    public void showsThePhotoOfItsIntent() throws Exception {
        PhotoEditor editor = Editors.open(true);
        assertSame(editor.history.getBaseImage(), editor.photoView.image);
        assertEquals(160, editor.photoView.image.getWidth());
        assertEquals(120, editor.photoView.image.getHeight());
    }

    /**
     * Clicks save, then drains the GL thread up to 500 times with 20 ms pauses until the activity
     * finishes. It returns even if the activity never finishes.
     */
    private static PhotoEditor save() throws Exception {
        PhotoEditor editor = Editors.open(true);
        editor.findViewById(R.id.save).performClick();
        for (int i = 0; !editor.isFinishing() && i < 500; i++) {
            Thread.sleep(20);
            Editors.drain(editor.photoView);
        }
        return editor;
    }

    @Test
    public void saveWritesThePhotoAndReturnsItsUri() throws Exception {
        PhotoEditor editor = save();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        File saved = new File(shadowOf(editor).getResultIntent().getData().getPath());
        // The photo goes into a folder named Camera, and its width of 160 shows it is the 160x120
        // photo.
        assertEquals("Camera", saved.getParentFile().getName());
        assertEquals(160, BitmapFactory.decodeFile(saved.getPath()).getWidth());

        // A file in the camera folder's place: nothing is saved, so no photo is returned.
        saved.delete();
        saved.getParentFile().delete();
        // Deleting the file first lets the now empty folder be deleted, so that createNewFile can
        // put a plain file at its path.
        saved.getParentFile().createNewFile();
        editor = save();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    }

    @Test
    public void backWithStepsAsksBeforeLeaving() throws Exception {
        PhotoEditor editor = Editors.open(false);
        editor.onBackPressed();
        assertTrue(editor.isFinishing());

        editor = Editors.open(false);
        // One pushed step is enough for back to ask. The neutral button keeps the editor open, and
        // the negative one leaves.
        editor.history.pushStep(new PosterizeEffect());
        Editors.drain(editor.photoView);
        editor.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
    }
}
