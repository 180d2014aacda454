/*
 * Fills a horizontal row with the effect actions of the chosen menu item and wires their taps.
 * Each menu choice first finishes the current action behind a progress overlay. It then clears the
 * row and lets a loader, or the tool layout, fill it again. The static helpers let the listeners
 * and loaders bind, select and refresh actions. The activity and history fields are set from
 * outside, after inflation.
 */
package com.prisario.photosdk;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import camera360.hd.photo.editor.R;

import com.prisario.photosdk.actions.EffectAction;
import com.prisario.photosdk.model.EffectItem;
import com.prisario.photosdk.model.ElementType;

/**
 * The scrolling row of actions, or of element groups, for the item chosen in the effects menu.
 */
public class EffectsBar extends HorizontalScrollView {
    final LayoutInflater inflater;
    final ViewGroup actionContainer;
    /**
     * Set by the editor activity after inflation; showResourceDialog uses activity as the dialog's
     * context.
     */
    PhotoEditor activity;
    EditHistory history;
    /**
     * The action being edited; a menu change finishes it first, and refreshAction marks only it as
     * selected.
     */
    EffectAction currentAction;
    /**
     * The loader of the element groups while they are shown.
     */
    Runnable groupMenu;

    public EffectsBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        // A HorizontalScrollView holds a single direct child, so every action goes into this one
        // linear row.
        actionContainer = new LinearLayout(context);
        addView(actionContainer);
    }

    void openResourceMenu(int id) {
        finishCurrentAction();
        Runnable loader;
        // Example: menuFrame picks PhotoFrameLoader, while menuElement and any unlisted id fall
        // through to ThumbnailLoader.
        if (id == ToolIds.menuFrame) {
            loader = new PhotoFrameLoader(this);
        } else if (id == ToolIds.menuOilPainting) {
            loader = new OilPaintingLoader(this);
        } else if (id == ToolIds.menuSketch) {
            loader = new SketchLoader(this);
        } else {
            loader = new ThumbnailLoader(this);
        }
        loadActions(loader);
        // Only the element menu keeps its loader, so groupMenu is non-null just while the element
        // groups are shown.
        groupMenu = id == ToolIds.menuElement ? loader : null;
    }

    /**
     * Fills the row with the tool actions; the tools item is the only one that opens them.
     */
    void openActionMenu(int id, int position) {
        finishCurrentAction();
        // The tool row replaces any element group row, so the group loader is dropped.
        groupMenu = null;
        actionContainer.removeAllViews();
        inflater.inflate(R.layout.tool_actions, actionContainer);
        // Every child of the inflated layout is cast to EffectAction, so the layout must hold only
        // actions.
        for (int i = 0; i < actionContainer.getChildCount(); ++i) {
            EffectAction action = (EffectAction) actionContainer.getChildAt(i);
            action.setListener(new ToolSelectListener(this, action));
        }
    }

    void loadActions(Runnable loader) {
        // Cleared before the loader runs, so the loader adds to an empty row.
        actionContainer.removeAllViews();
        loader.run();
    }

    void updateSelection() {
        // Posted, so the refresh runs later from the UI thread's queue, after the current event
        // ends.
        post(new ChildrenRefresher(this));
    }

    /**
     * Finishes the current action behind a progress dialog, which its DismissRunnable takes away.
     */
    private void finishCurrentAction() {
        if (currentAction != null) {
            // The overlay goes on the root view, cast to ViewGroup, so it covers the whole window
            // until DismissRunnable removes it.
            currentAction.finish(new DismissRunnable(this, ProgressDialog.attach((ViewGroup) getRootView())));
        }
    }

    static void refreshAction(EffectsBar effectsBar, EffectAction action) {
        // With no current action, each action passed here is deselected.
        action.setSelected(action == effectsBar.currentAction);
    }

    static void selectAction(ViewGroup container, EffectAction action) {
        for (int i = 0; i < container.getChildCount(); ++i) {
            // Compared by identity, so only the given view is selected and all the others are
            // cleared.
            container.getChildAt(i).setSelected(container.getChildAt(i) == action);
        }
    }

    static void bindAction(EffectsBar effectsBar, EffectAction action, EffectItem item) {
        action.setListener(new ResourceSelectListener(effectsBar, action, item));
    }

    static void bindGroupIcon(EffectsBar effectsBar, ImageView icon, ElementType type) {
        icon.setOnClickListener(new GroupClickListener(effectsBar, type));
    }

    static void showResourceDialog(EffectsBar effectsBar) {
        new AlertDialog.Builder(effectsBar.activity)
                .setMessage(R.string.resource_missing)
                .setNegativeButton(android.R.string.cancel, new CancelClickListener(effectsBar))
                .show();
    }
}
