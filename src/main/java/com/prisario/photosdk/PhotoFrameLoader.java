/*
 * Reads the frame entries from configuration on every run and fills the effects bar's container
 * with them. Each entry gets an inflated PhotoFrameAction, which the layout must produce or the
 * cast fails, and is bound to its item through EffectsBar.bindAction. Running it again appends
 * another full set.
 */
package com.prisario.photosdk;

import com.prisario.photosdk.actions.PhotoFrameAction;
import com.prisario.photosdk.config.ConfigLoader;
import com.prisario.photosdk.model.FrameItem;

import java.util.ArrayList;

final class PhotoFrameLoader implements Runnable {
    final EffectsBar owner;

    PhotoFrameLoader(EffectsBar effectsBar) {
        owner = effectsBar;
    }

    @Override
    public final void run() {
        // Appends one frame action per config entry in order.
        ArrayList<FrameItem> frames = ConfigLoader.loadFrames(this.owner.getContext());
        for (int i = 0; i < frames.size(); ++i) {
            PhotoFrameAction photoFrameAction = (PhotoFrameAction) this.owner.inflater.inflate(LayoutIds.photoFrameAction, null);
            photoFrameAction.setFrame(frames.get(i));
            EffectsBar.bindAction(this.owner, photoFrameAction, frames.get(i));
            this.owner.actionContainer.addView(photoFrameAction);
        }
    }
}
