/*
 * Dialog click handler that runs the Runnable given at construction, whatever button or dialog
 * fired it; the Runnable must be non-null.
 */
package com.prisario.photosdk;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {
    final PhotoDialog owner;
    private final Runnable callback;

    NegativeClickListener(PhotoDialog photoDialog, Runnable runnable) {
        owner = photoDialog;
        callback = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.callback.run();
    }
}
