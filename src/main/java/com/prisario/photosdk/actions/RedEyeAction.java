/*
 * Binds the photo view's touches to the red-eye step between onStart and onFinish. Each tap
 * becomes an eye point in the photo's 0-to-1 coordinates and is applied through the history.
 */
package com.prisario.photosdk.actions;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import camera360.hd.photo.editor.R;

import com.prisario.photosdk.PhotoView;
import com.prisario.photosdk.effect.RedEyeEffect;

/**
 * While editing, each tap on the photo adds an eye for the red-eye removal.
 */
public final class RedEyeAction extends EffectAction {
    public RedEyeAction(Context context, AttributeSet attrs) {
        super(context, attrs);
        effect = new RedEyeEffect();
    }

    private PhotoView photoView() {
        // Found by id from the root view, so the photo view must be in the same window.
        return getRootView().findViewById(R.id.photo_view);
    }

    @Override
    protected void onStart() {
        photoView().setOnTouchListener((View view, MotionEvent event) -> {
            // Only the lift counts, so a drag adds one point, where the finger leaves.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                final PointF eye = ((PhotoView) view).toPhotoPoint(event.getX(), event.getY());
                // Taps on the empty border around the fitted photo give null and add nothing.
                if (eye != null) {
                    // The point is added inside the edit operation, so the step changes before it
                    // is applied again.
                    history.applyEdit(() -> ((RedEyeEffect) effect).addEyePoint(eye));
                }
            }
            // Returning true consumes every touch while the action edits.
            return true;
        });
    }

    @Override
    protected void onFinish() {
        // Clears the listener so that taps stop adding eyes once editing ends.
        photoView().setOnTouchListener(null);
    }
}
