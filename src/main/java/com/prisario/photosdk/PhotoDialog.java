/*
 * Shows an alert with a message and three buttons. Yes and no run their runnables through click
 * listeners, and the neutral button cancels.
 */
package com.prisario.photosdk;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A question with yes, no and cancel buttons.
 */
final class PhotoDialog {
    private final Context context;

    PhotoDialog(Context context) {
        this.context = context;
    }

    /**
     * All int arguments are string resource ids: the message and the two button labels.
     */
    void show(int message, int yes, Runnable onYes, int no, Runnable onNo) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(yes, new PositiveClickListener(this, onYes))
                .setNegativeButton(no, new NegativeClickListener(this, onNo))
                .setNeutralButton(android.R.string.cancel, new NoOpClickListener(this))
                .show();
    }
}
