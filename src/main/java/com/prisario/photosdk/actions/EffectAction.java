package com.prisario.photosdk.actions;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.prisario.photosdk.EditHistory;
import com.prisario.photosdk.config.BitmapLoader;
import com.prisario.photosdk.effect.PhotoEffect;

/**
 * An item of the effects bar, shown by its thumbnail or its name. Started, it adds its step to the
 * history; it is editing until it is finished.
 */
public abstract class EffectAction extends TextView {
    protected EditHistory history;
    protected ActionPanel panel;
    /**
     * The step that the action adds.
     */
    protected PhotoEffect effect;
    private ActionSelectListener listener;
    private boolean editing;

    public EffectAction(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A tap only tells the listener; it does not start the action.
        setOnClickListener(view -> {
            if (listener != null) {
                listener.onActionSelected();
            }
        });
    }

    public void setListener(ActionSelectListener listener) {
        this.listener = listener;
    }

    protected void setThumbnail(String asset) {
        setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(getResources(), BitmapLoader.loadAssetBitmap(getContext(), asset)), null, null);
    }

    /**
     * The subclass must have set effect before this is called, because that step is pushed. The
     * panel must be set before onStart runs.
     */
    public void start(EditHistory editHistory, ActionPanel actionPanel) {
        history = editHistory;
        panel = actionPanel;
        editing = true;
        history.pushStep(effect);
        // Applying with no change shows the pushed step; the history test adds a step the same
        // way.
        history.applyEdit(null);
        onStart();
    }

    /**
     * Opens the action's controls, if it has any, after its step is added.
     */
    protected void onStart() {
    }

    /**
     * Ends the editing; the runnable, if any, runs on the UI thread once the queued work is done.
     */
    public void finish(Runnable done) {
        // editing is false before onFinish runs, so isEditing already returns false inside it.
        editing = false;
        onFinish();
        // The wrapper is posted even when done is null, so the null check happens when the wrapper
        // runs.
        history.postCallback(() -> {
            if (done != null) {
                done.run();
            }
        });
    }

    protected void onFinish() {
    }

    public boolean isEditing() {
        return editing;
    }
}
