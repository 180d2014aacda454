/*
 * Builds the saturation tool. The constructor gives the action a SaturateEffect, and onStart adds
 * a seek bar to the tool panel. Each move of the bar becomes an edit through the history that sets
 * the effect's scale.
 */
package com.prisario.photosdk.actions;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import camera360.hd.photo.editor.R;

import com.prisario.photosdk.effect.SaturateEffect;

/**
 * A seek bar in the tool panel sets the saturation; its middle leaves the photo as it is.
 */
public final class SaturationAction extends EffectAction {
    public SaturationAction(Context context, AttributeSet attrs) {
        super(context, attrs);
        effect = new SaturateEffect();
    }

    @Override
    protected void onStart() {
        SeekBar seekBar = (SeekBar) panel.addControl(R.layout.saturation_control);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Progress over max gives a scale from 0 to 1; for example, 50 of 100 gives 0.5.
                // The float cast keeps the division from truncating to 0.
                final float scale = (float) progress / bar.getMax();
                history.applyEdit(() -> ((SaturateEffect) effect).setScale(scale));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }
}
