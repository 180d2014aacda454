/*
 * Dialog click handler that does nothing, for a button whose click needs no extra work.
 */
package com.prisario.photosdk;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    final PhotoDialog owner;

    NoOpClickListener(PhotoDialog photoDialog) {
        owner = photoDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
