/*
 * Element entry; needsResource keeps the base false, so its images are assets.
 */
package com.prisario.photosdk.model;

public final class ElementItem extends EffectItem {
    @Override
    public String getType() {
        return "element";
    }
}
