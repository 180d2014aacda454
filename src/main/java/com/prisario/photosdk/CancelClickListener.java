/*
 * Dialog button handler that cancels the dialog it was clicked in, whatever the button.
 */
package com.prisario.photosdk;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final EffectsBar owner;

    CancelClickListener(EffectsBar effectsBar) {
        owner = effectsBar;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
