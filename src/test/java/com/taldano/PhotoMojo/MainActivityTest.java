/*
 * Starts MainActivity with different sets of fake picker activities and checks what it launches.
 * With a gallery that answers ACTION_PICK it opens that gallery. If only a chooser can be
 * resolved, it opens a chooser that wraps ACTION_GET_CONTENT. With neither, it shows a toast. A
 * picked photo then leads to an ACTION_EDIT intent for PhotoEditor. The fallbacks only run because
 * activities are checked: an intent that no registered activity resolves fails instead of being
 * recorded.
 */
package com.taldano.PhotoMojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;

import camera360.hd.photo.editor.R;

import com.prisario.photosdk.PhotoEditor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The default uncaught-exception handler as it was before each test.
     */
    private Thread.UncaughtExceptionHandler handler;

    @Before
    public void refuseUnresolvedActivities() {
        handler = Thread.getDefaultUncaughtExceptionHandler();
        // With checkActivities on, Robolectric throws ActivityNotFoundException for unresolvable
        // intents, so only pickers added through install can be started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    /** The start installs the crash handler, which would end the test run on any later error. */
    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    private static void install(String name, String action, String type) throws Exception {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName component = new ComponentName("picker." + name, "picker." + name + ".Pick");
        packageManager.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (type != null) {
            // addDataType throws MalformedMimeTypeException for a bad type, which is why install
            // declares Exception.
            filter.addDataType(type);
        }
        packageManager.addIntentFilterForActivity(component, filter);
    }

    private static Activity start() {
        // setup runs create, start and resume, so whatever MainActivity launches while starting is
        // already recorded.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startOpensTheGalleryPicker() throws Exception {
        install("gallery", Intent.ACTION_PICK, "image/*");
        Intent pick = shadowOf(start()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        assertEquals("image/*", pick.getType());
    }

    @Test
    public void withoutAGalleryTheContentChooserOpens() throws Exception {
        // Only a chooser is resolvable, so the pick fails and the app falls back to the chooser.
        // The chooser is started without a result, which is why getNextStartedActivity reads it.
        install("chooser", Intent.ACTION_CHOOSER, null);
        Intent chooser = shadowOf(start()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The wrapped request travels in EXTRA_INTENT.
        Intent content = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertEquals("image/*", content.getType());
    }

    @Test
    public void withNoPickerAtAllItToasts() {
        // Nothing is installed, so no activity is recorded and the latest toast shows the
        // no_filebrower string.
        Activity activity = start();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.no_filebrower), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickedPhotoOpensTheEditor() throws Exception {
        install("gallery", Intent.ACTION_PICK, "image/*");
        // Registers an activity for ACTION_EDIT alongside the gallery.
        install("editor", Intent.ACTION_EDIT, null);
        Activity activity = start();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The photo URI goes back as the result data and must reach the edit intent unchanged.
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

        org.robolectric.shadows.ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        // The editor is started for a result under request code 3.
        assertEquals(3, edit.requestCode);
        assertEquals(Intent.ACTION_EDIT, edit.intent.getAction());
        assertEquals(photo, edit.intent.getData());
        assertEquals(PhotoEditor.class.getName(), edit.intent.getComponent().getClassName());
    }
}
