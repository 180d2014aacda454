/*
 * Refreshes each view in the effects bar's action container through EffectsBar.refreshAction; each
 * child must be an EffectAction or the cast throws.
 */
package com.prisario.photosdk;

import com.prisario.photosdk.actions.EffectAction;

final class ChildrenRefresher implements Runnable {
    final EffectsBar owner;

    ChildrenRefresher(EffectsBar effectsBar) {
        owner = effectsBar;
    }

    @Override
    public final void run() {
        for (int i = 0; i < this.owner.actionContainer.getChildCount(); ++i) {
            EffectsBar.refreshAction(this.owner, (EffectAction) this.owner.actionContainer.getChildAt(i));
        }
    }
}
