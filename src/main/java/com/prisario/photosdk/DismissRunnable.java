/*
 * Dismisses a progress dialog and then resets the effects bar: it refreshes the selection, closes
 * the tool panel and clears the current action, in that order.
 */
package com.prisario.photosdk;

final class DismissRunnable implements Runnable {
    final EffectsBar owner;
    private final ProgressDialog dialog;
    private final Runnable onFinish;

    DismissRunnable(EffectsBar effectsBar, ProgressDialog progressDialog) {
        owner = effectsBar;
        dialog = progressDialog;
        onFinish = null;
    }

    @Override
    public final void run() {
        this.dialog.dismiss();
        this.owner.updateSelection();
        this.owner.activity.closeToolPanel();
        this.owner.currentAction = null;
        if (this.onFinish != null) {
            this.onFinish.run();
        }
    }
}
