/*
 * An effects-bar action whose step tiles a frame around the photo, configured from the frame item,
 * with the frame's thumbnail.
 */
package com.prisario.photosdk.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.prisario.photosdk.effect.TileEffect;
import com.prisario.photosdk.model.FrameItem;
import com.prisario.photosdk.model.TileConfig;

public final class PhotoFrameAction extends EffectAction {
    public PhotoFrameAction(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFrame(FrameItem frame) {
        setThumbnail(frame.getThumb());
        effect = new TileEffect(getContext(), new TileConfig(frame));
    }
}
