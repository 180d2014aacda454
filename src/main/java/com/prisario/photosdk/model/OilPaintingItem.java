/*
 * Oil painting entry; needsResource keeps the base false, so its images are assets.
 */
package com.prisario.photosdk.model;

public final class OilPaintingItem extends EffectItem {
    @Override
    public String getType() {
        return "oilpainting";
    }
}
