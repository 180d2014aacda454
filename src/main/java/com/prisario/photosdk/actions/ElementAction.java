/*
 * An effects-bar action whose step overlays one element, with a thumbnail and the group name for
 * accessibility.
 */
package com.prisario.photosdk.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.prisario.photosdk.effect.OverlayEffect;
import com.prisario.photosdk.model.ElementItem;

public final class ElementAction extends EffectAction {
    public ElementAction(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The group's name describes the element to accessibility services.
     */
    public void setElement(ElementItem element, String groupName) {
        setThumbnail(element.getThumb());
        setContentDescription(groupName);
        // Passes false as the third argument, where the oil painting action passes true.
        effect = new OverlayEffect(getContext(), element.getRes(), false);
    }
}
