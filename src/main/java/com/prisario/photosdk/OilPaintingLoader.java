/*
 * Reads the oil painting entries from configuration on every run and fills the effects bar's
 * container with them. Each entry gets an inflated OilPaintingAction, which the layout must
 * produce or the cast fails, and is bound to its item through EffectsBar.bindAction. Running it
 * again appends another full set.
 */
package com.prisario.photosdk;

import com.prisario.photosdk.actions.OilPaintingAction;
import com.prisario.photosdk.config.ConfigLoader;
import com.prisario.photosdk.model.OilPaintingItem;

import java.util.ArrayList;

final class OilPaintingLoader implements Runnable {
    final EffectsBar owner;

    OilPaintingLoader(EffectsBar effectsBar) {
        owner = effectsBar;
    }

    @Override
    public final void run() {
        // Appends one oil painting action per config entry in order.
        ArrayList<OilPaintingItem> paintings = ConfigLoader.loadOilPaintings(this.owner.getContext());
        for (int i = 0; i < paintings.size(); ++i) {
            OilPaintingAction oilPaintingAction = (OilPaintingAction) this.owner.inflater.inflate(LayoutIds.oilPaintingAction, null);
            oilPaintingAction.setOilPainting(paintings.get(i));
            EffectsBar.bindAction(this.owner, oilPaintingAction, paintings.get(i));
            // Inflated with a null parent, the view gets its layout parameters from the container
            // when added.
            this.owner.actionContainer.addView(oilPaintingAction);
        }
    }
}
