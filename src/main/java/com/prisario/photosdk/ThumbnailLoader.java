/*
 * Fills the effects bar's container with one tile per configured element type, in configuration
 * order. Each tile's icon is loaded from assets, and the tile is bound to its type through
 * EffectsBar.bindGroupIcon. The inflated layout must be a LinearLayout containing the icon view.
 */
package com.prisario.photosdk;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prisario.photosdk.config.BitmapLoader;
import com.prisario.photosdk.config.ConfigLoader;
import com.prisario.photosdk.model.ElementType;

import java.util.ArrayList;

final class ThumbnailLoader implements Runnable {
    final EffectsBar owner;

    ThumbnailLoader(EffectsBar effectsBar) {
        owner = effectsBar;
    }

    @Override
    public final void run() {
        ArrayList<ElementType> types = ConfigLoader.loadElements(this.owner.getContext());
        for (int i = 0; i < types.size(); ++i) {
            LinearLayout linearLayout = (LinearLayout) this.owner.inflater.inflate(LayoutIds.elementGroup, null);
            ImageView imageView = linearLayout.findViewById(ToolIds.elementIcon);
            imageView.setImageBitmap(BitmapLoader.loadAssetBitmap(this.owner.getContext(), types.get(i).getIcon()));
            EffectsBar.bindGroupIcon(this.owner, imageView, types.get(i));
            this.owner.actionContainer.addView(linearLayout);
        }
    }
}
