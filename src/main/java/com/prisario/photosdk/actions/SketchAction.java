/*
 * Sketch tool. setSketch shows the item's thumbnail and replaces the action's effect with an
 * OverlayEffect that stretches the item's asset over the whole photo.
 */
package com.prisario.photosdk.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.prisario.photosdk.effect.OverlayEffect;
import com.prisario.photosdk.model.SketchItem;

public final class SketchAction extends EffectAction {
    public SketchAction(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSketch(SketchItem sketch) {
        setThumbnail(sketch.getThumb());
        effect = new OverlayEffect(getContext(), sketch.getRes(), true);
    }
}
