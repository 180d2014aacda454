package com.prisario.photosdk.actions;

import android.content.Context;
import android.util.AttributeSet;

import camera360.hd.photo.editor.R;

import com.prisario.photosdk.effect.RotateEffect;

/**
 * Turns the photo 90 degrees; a button in the tool panel turns it 90 degrees more each time.
 */
public final class RotateAction extends EffectAction {
    /**
     * Starts at 90 because the step already turns the photo when it is added.
     */
    private float angle = 90;

    public RotateAction(Context context, AttributeSet attrs) {
        super(context, attrs);
        effect = new RotateEffect();
        ((RotateEffect) effect).setAngle(angle);
    }

    @Override
    protected void onStart() {
        panel.addControl(R.layout.rotate_control).setOnClickListener(view -> {
            // Wraps at 360, so successive taps give 180, 270, 0, 90.
            angle = (angle + 90) % 360;
            // A final copy is needed for the lambda, which runs later with this angle.
            final float turn = angle;
            history.applyEdit(() -> ((RotateEffect) effect).setAngle(turn));
        });
    }
}
