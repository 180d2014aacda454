/*
 * An effects-bar action whose step overlays one oil painting resource and whose thumbnail comes
 * from the painting.
 */
package com.prisario.photosdk.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.prisario.photosdk.effect.OverlayEffect;
import com.prisario.photosdk.model.OilPaintingItem;

public final class OilPaintingAction extends EffectAction {
    public OilPaintingAction(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOilPainting(OilPaintingItem painting) {
        setThumbnail(painting.getThumb());
        // Passes true as the third argument, where the element action passes false.
        effect = new OverlayEffect(getContext(), painting.getRes(), true);
    }
}
