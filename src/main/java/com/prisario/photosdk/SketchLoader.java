/*
 * Reads the sketch entries from configuration on every run and fills the effects bar's container
 * with them. Each entry gets an inflated SketchAction, which the layout must produce or the cast
 * fails, and is bound to its item through EffectsBar.bindAction. Running it again appends another
 * full set.
 */
package com.prisario.photosdk;

import com.prisario.photosdk.actions.SketchAction;
import com.prisario.photosdk.config.ConfigLoader;
import com.prisario.photosdk.model.SketchItem;

import java.util.ArrayList;

final class SketchLoader implements Runnable {
    final EffectsBar owner;

    SketchLoader(EffectsBar effectsBar) {
        owner = effectsBar;
    }

    @Override
    public final void run() {
        // Appends one sketch action per config entry in order.
        ArrayList<SketchItem> sketches = ConfigLoader.loadSketches(this.owner.getContext());
        for (int i = 0; i < sketches.size(); ++i) {
            SketchAction sketchAction = (SketchAction) this.owner.inflater.inflate(LayoutIds.sketchAction, null);
            sketchAction.setSketch(sketches.get(i));
            EffectsBar.bindAction(this.owner, sketchAction, sketches.get(i));
            this.owner.actionContainer.addView(sketchAction);
        }
    }
}
