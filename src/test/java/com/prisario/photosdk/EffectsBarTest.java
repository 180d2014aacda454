/*
 * Robolectric tests of the effects bar in a running PhotoEditor, opened through Editors.open with
 * or without a photo. tap clicks a menu item and runs the UI looper. tapAction clicks the action
 * at an index in the bar's row and drains the GL thread, and topStep peeks at the history's undo
 * stack. The tests cover what each menu puts in the row, which step an action pushes, the prompt
 * or copy request for a frame without its resource, and switching between tools.
 */
package com.prisario.photosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import camera360.hd.photo.editor.R;

import com.prisario.photosdk.actions.EffectAction;
import com.prisario.photosdk.actions.ElementAction;
import com.prisario.photosdk.actions.OilPaintingAction;
import com.prisario.photosdk.actions.PhotoFrameAction;
import com.prisario.photosdk.actions.RotateAction;
import com.prisario.photosdk.actions.SaturationAction;
import com.prisario.photosdk.actions.SketchAction;
import com.prisario.photosdk.effect.OverlayEffect;
import com.prisario.photosdk.effect.RotateEffect;
import com.prisario.photosdk.effect.SaturateEffect;
import com.prisario.photosdk.effect.TileEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsBarTest {
    private PhotoEditor editor;
    private ViewGroup row;

    private void open(boolean withPhoto) throws Exception {
        editor = Editors.open(withPhoto);
        // The row is the bar's action container; its children change with each menu tap, so it is
        // read once and then indexed afresh.
        row = ((EffectsBar) editor.findViewById(R.id.effects_bar)).actionContainer;
    }

    private void tap(int id) {
        editor.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapAction(int index) throws InterruptedException {
        row.getChildAt(index).performClick();
        Editors.drain(editor.photoView);
    }

    private Object topStep() {
        return editor.history.undoStack.peek();
    }

    @Test
    public void frameItemListsTheFramesAndOneAddsItsTileStep() throws Exception {
        open(true);
        tap(R.id.menu_frame);
        assertTrue(editor.findViewById(R.id.menu_frame).isSelected());
        assertEquals(2, row.getChildCount());
        PhotoFrameAction wood = (PhotoFrameAction) row.getChildAt(0);
        // Index 1 of the compound drawables is the top one, so the frame's thumbnail sits above
        // its label.
        assertNotNull(wood.getCompoundDrawables()[1]);

        tapAction(0);
        assertTrue(topStep() instanceof TileEffect);
        assertTrue(editor.findViewById(R.id.undo).isEnabled());
        assertTrue(wood.isSelected());
    }

    @Test
    public void sketchAndOilPaintingItemsApplyTheirTextures() throws Exception {
        open(true);
        tap(R.id.menu_sketch);
        assertTrue(row.getChildAt(1) instanceof SketchAction);
        tapAction(1);
        assertTrue(topStep() instanceof OverlayEffect);

        tap(R.id.menu_oil_painting);
        assertFalse(editor.findViewById(R.id.menu_sketch).isSelected());
        assertEquals(2, row.getChildCount());
        assertTrue(row.getChildAt(0) instanceof OilPaintingAction);
        tapAction(0);
        // Two steps: the sketch overlay and then the oil painting overlay, because choosing
        // another menu leaves the history as it is.
        assertEquals(2, editor.history.undoStack.size());
        assertNotNull(editor.photoView.image);
    }

    @Test
    public void elementItemListsGroupsAndAGroupItsElements() throws Exception {
        open(true);
        tap(R.id.menu_element);
        // The element menu lists groups first. Clicking a group's icon replaces the groups with
        // that group's elements, and the row again has two children.
        assertEquals(2, row.getChildCount());
        LinearLayout stars = (LinearLayout) row.getChildAt(1);
        stars.findViewById(R.id.element_icon).performClick();
        assertEquals(2, row.getChildCount());
        ElementAction green = (ElementAction) row.getChildAt(1);
        assertEquals("stars", green.getContentDescription());

        tapAction(1);
        assertTrue(topStep() instanceof OverlayEffect);
        assertTrue(editor.findViewById(R.id.undo).isEnabled());
    }

    @Test
    public void frameWithoutItsResourceAsksForTheCopyOrTellsItIsMissing() throws Exception {
        // Opened without a photo, so no effect runs. The frame at index 1 lacks its resource, and
        // with no resource package installed, tapping it shows a dialog.
        open(false);
        tap(R.id.menu_frame);
        tapAction(1);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        boolean[] cancelled = {false};
        dialog.setOnCancelListener(d -> cancelled[0] = true);
        // The negative button cancels the dialog, which the test sees through the cancel listener
        // set just before the click.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled[0]);

        // Once a package with the resource package's name is installed, the same tap starts the
        // copy service for the frame type and shows a toast. No step is pushed.
        PackageInfo resources = new PackageInfo();
        resources.packageName = "media.photoeditor.res";
        shadowOf(editor.getPackageManager()).installPackage(resources);
        tapAction(1);
        Intent copy = shadowOf(editor).getNextStartedService();
        assertEquals("com.photo.action_copy_photo_editor_res", copy.getAction());
        assertEquals("media.photoeditor.res", copy.getPackage());
        assertEquals("frame", copy.getStringExtra("type"));
        assertEquals(editor.getString(R.string.resource_copying), ShadowToast.getTextOfLatestToast());
        assertTrue(editor.history.undoStack.empty());
    }

    @Test
    public void choosingAToolFinishesTheToolStillEditing() throws Exception {
        // Tools push their steps even without a photo; the tools menu lists four actions.
        open(false);
        tap(R.id.menu_tools);
        assertEquals(4, row.getChildCount());
        SaturationAction saturation = (SaturationAction) row.getChildAt(1);
        tapAction(1);
        assertTrue(saturation.isEditing());
        assertTrue(topStep() instanceof SaturateEffect);
        ViewGroup panel = editor.getToolPanel();
        assertTrue(panel.getChildAt(0) instanceof SeekBar);

        RotateAction rotate = (RotateAction) row.getChildAt(2);
        tapAction(2);
        // Choosing rotate ends saturation editing and clears its selection. The panel then holds
        // only the rotate button, so the seek bar has been removed.
        assertFalse(saturation.isEditing());
        assertTrue(rotate.isEditing());
        assertTrue(topStep() instanceof RotateEffect);
        assertEquals(1, panel.getChildCount());
        assertTrue(panel.getChildAt(0) instanceof Button);
        assertTrue(rotate.isSelected());
        assertFalse(saturation.isSelected());
    }
}
