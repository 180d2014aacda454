/*
 * When an element group icon is clicked, closes the tool panel if a group menu exists, then has
 * the bar load that group's actions through an ElementGroupLoader.
 */
package com.prisario.photosdk;

import android.view.View;

import com.prisario.photosdk.model.ElementType;

final class GroupClickListener implements View.OnClickListener {
    final EffectsBar owner;
    private final ElementType group;

    GroupClickListener(EffectsBar effectsBar, ElementType type) {
        owner = effectsBar;
        group = type;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.groupMenu != null) {
            this.owner.activity.closeToolPanel();
        }
        this.owner.loadActions(new ElementGroupLoader(this.owner, this.group));
    }
}
