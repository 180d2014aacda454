package com.prisario.photosdk;

import com.prisario.photosdk.actions.SketchAction;
import com.prisario.photosdk.config.ConfigLoader;
import com.prisario.photosdk.model.EffectItem;
import com.prisario.photosdk.model.SketchItem;

import java.util.ArrayList;

final class SketchLoader implements Runnable {
    final EffectsBar owner;

    SketchLoader(EffectsBar effectsBar) {
        owner = effectsBar;
    }

    @Override
    public final void run() {
        // Appends one sketch action per config entry in order. Each entry must be a SketchItem and
        // an EffectItem, or the casts throw.
        ArrayList arrayList = ConfigLoader.loadSketches(this.owner.getContext());
        for (int i = 0; i < arrayList.size(); ++i) {
            SketchAction sketchAction = (SketchAction) this.owner.inflater.inflate(LayoutIds.sketchAction, null);
            sketchAction.setSketch((SketchItem) arrayList.get(i));
            EffectsBar.bindAction(this.owner, sketchAction, (EffectItem) arrayList.get(i));
            this.owner.actionContainer.addView(sketchAction);
        }
    }
}
