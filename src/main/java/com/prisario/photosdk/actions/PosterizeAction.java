/*
 * An effects-bar action whose posterize step is created with the view and has no settings.
 */
package com.prisario.photosdk.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.prisario.photosdk.effect.PosterizeEffect;

public final class PosterizeAction extends EffectAction {
    public PosterizeAction(Context context, AttributeSet attrs) {
        super(context, attrs);
        effect = new PosterizeEffect();
    }
}
