/*
 * Robolectric tests of EditHistory driving a PhotoView and undo and redo views through
 * ToolbarController. Each test starts from a fresh activity with the view as its content. What the
 * history queues to the GL thread only shows after drain, which waits for that thread and then
 * runs the UI looper. The tests check the image shown, the enabled state of the buttons, the step
 * stack, a progress view while a step is replaced, and replaying the steps after release and
 * resume.
 */
package com.prisario.photosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.prisario.photosdk.config.ConfigLoader;
import com.prisario.photosdk.effect.TileEffect;
import com.prisario.photosdk.model.FrameItem;
import com.prisario.photosdk.model.TileConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditHistoryTest {
    private Activity activity;
    private PhotoView view;
    private View undo;
    private View redo;
    private EditHistory history;
    /**
     * Counts calls of the callback given to updateBitmap. Showing the base image is expected to
     * call it exactly once.
     */
    private int callbacks;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new PhotoView(activity, null);
        activity.setContentView(view);
        undo = new View(activity);
        redo = new View(activity);
        history = new EditHistory(view, new ToolbarController(undo, redo));
    }

    private void drain() throws InterruptedException {
        Editors.drain(view);
    }

    private void assertShown(int width, int height) {
        assertEquals(width, view.image.getWidth());
        assertEquals(height, view.image.getHeight());
    }

    private TileEffect woodFrame() {
        // Uses the first frame of the loaded config; its tile sizes give the 852x602 checked
        // below.
        FrameItem wood = ConfigLoader.loadFrames(activity).get(0);
        return new TileEffect(activity, new TileConfig(wood));
    }

    /** An 810x600 photo with the wood frame: 101 px corners and 50 px tiles give 852x602. */
    private void photoWithFrame() throws InterruptedException {
        history.updateBitmap(Bitmap.createBitmap(810, 600, Bitmap.Config.ARGB_8888), () -> callbacks++);
        history.pushStep(woodFrame());
        // The step is pushed and then applied with no change to it. Its result is only read after
        // drain.
        history.applyEdit(null);
        drain();
    }

    @Test
    public void updateBitmapShowsTheBaseImage() throws InterruptedException {
        history.updateBitmap(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888), () -> callbacks++);
        drain();
        assertSame(history.getBaseImage(), view.image);
        assertShown(64, 48);
        assertEquals(1, callbacks);
    }

    @Test
    public void frameStepCanBeUndoneAndRedone() throws InterruptedException {
        photoWithFrame();
        assertShown(852, 602);
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());

        history.undo();
        drain();
        assertShown(810, 600);
        assertFalse(undo.isEnabled());
        assertTrue(redo.isEnabled());

        history.redo();
        drain();
        assertShown(852, 602);
        assertTrue(undo.isEnabled());

        // Undoing and then pushing a new step drops the redo state, so the stack holds only the
        // new frame step and redo is disabled.
        history.undo();
        history.pushStep(woodFrame());
        history.applyEdit(null);
        drain();
        assertFalse(redo.isEnabled());
        assertEquals(1, history.undoStack.size());
    }

    @Test
    public void replaceStepShowsProgressUntilDone() throws InterruptedException {
        photoWithFrame();
        ViewGroup root = (ViewGroup) view.getRootView();
        int children = root.getChildCount();
        // The progress view is added to the root at once, before any drain. It is removed once the
        // GL work and what it posts to the UI thread have run.
        history.replaceStep(woodFrame());
        assertEquals(children + 1, root.getChildCount());
        drain();
        assertEquals(children, root.getChildCount());
        assertShown(852, 602);
    }

    @Test
    public void releaseClearsImagesAndResumeReplaysTheSteps() throws InterruptedException {
        photoWithFrame();
        // After release, the shown image, the base image and the first buffer are all null. After
        // resume, a new base image replays the frame step without it being pushed again, so the
        // frame shows at 852x602 once more.
        history.release();
        drain();
        assertNull(view.image);
        assertNull(history.getBaseImage());
        assertNull(history.buffers[0]);

        history.resume();
        // A null callback is accepted here.
        history.updateBitmap(Bitmap.createBitmap(810, 600, Bitmap.Config.ARGB_8888), null);
        drain();
        assertShown(852, 602);
    }
}
