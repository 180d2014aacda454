package com.prisario.photosdk;

import com.prisario.photosdk.actions.PhotoFrameAction;
import com.prisario.photosdk.config.ConfigLoader;
import com.prisario.photosdk.model.EffectItem;
import com.prisario.photosdk.model.FrameItem;

import java.util.ArrayList;

final class PhotoFrameLoader implements Runnable {
    final EffectsBar owner;

    PhotoFrameLoader(EffectsBar effectsBar) {
        owner = effectsBar;
    }

    @Override
    public final void run() {
        // Appends one frame action per config entry in order. Each entry must be a FrameItem and
        // an EffectItem, or the casts throw.
        ArrayList arrayList = ConfigLoader.loadFrames(this.owner.getContext());
        for (int i = 0; i < arrayList.size(); ++i) {
            PhotoFrameAction photoFrameAction = (PhotoFrameAction) this.owner.inflater.inflate(LayoutIds.photoFrameAction, null);
            photoFrameAction.setFrame((FrameItem) arrayList.get(i));
            EffectsBar.bindAction(this.owner, photoFrameAction, (EffectItem) arrayList.get(i));
            this.owner.actionContainer.addView(photoFrameAction);
        }
    }
}
