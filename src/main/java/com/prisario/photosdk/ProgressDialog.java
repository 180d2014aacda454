/*
 * Covers a root view with a full-size frame that holds a centered spinner, so taps land on the
 * frame and not on the views beneath it. dismiss removes that frame again.
 */
package com.prisario.photosdk;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinner over the whole screen that takes the touches until it is dismissed.
 */
public final class ProgressDialog {
    private final ViewGroup root;
    private final View overlay;

    private ProgressDialog(ViewGroup root, View overlay) {
        this.root = root;
        this.overlay = overlay;
    }

    public static ProgressDialog attach(ViewGroup root) {
        FrameLayout overlay = new FrameLayout(root.getContext());
        // Being clickable, the frame consumes touches that would otherwise reach the views below.
        overlay.setClickable(true);
        overlay.addView(new ProgressBar(root.getContext()), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Added as the root's last child, so it is drawn over the children added before it.
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ProgressDialog(root, overlay);
    }

    public void dismiss() {
        root.removeView(overlay);
    }
}
