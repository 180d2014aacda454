/*
 * For one element group, inflates an element action per item in item order, gives it the item and
 * group name, binds it through EffectsBar.bindAction and appends it to the bar's container.
 * getCount is the loop bound, so getItems must hold at least that many entries.
 */
package com.prisario.photosdk;

import com.prisario.photosdk.actions.ElementAction;
import com.prisario.photosdk.model.ElementItem;
import com.prisario.photosdk.model.ElementType;

final class ElementGroupLoader implements Runnable {
    final EffectsBar owner;
    private ElementType group;

    public ElementGroupLoader(EffectsBar effectsBar, ElementType elementType) {
        owner = effectsBar;
        group = elementType;
    }

    @Override
    public final void run() {
        for (int i = 0; i < this.group.getCount(); ++i) {
            ElementAction elementAction = (ElementAction) this.owner.inflater.inflate(LayoutIds.elementAction, null);
            ElementItem elementItem = this.group.getItems().get(i);
            elementAction.setElement(elementItem, this.group.getName());
            EffectsBar.bindAction(this.owner, elementAction, elementItem);
            this.owner.actionContainer.addView(elementAction);
        }
    }
}
