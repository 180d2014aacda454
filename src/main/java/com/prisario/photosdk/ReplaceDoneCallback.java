package com.prisario.photosdk;

/**
 * Dismisses the progress dialog once a replaced step is shown.
 */
final class ReplaceDoneCallback implements DoneCallback {
    final EditHistory history;
    /**
     * The dialog is added to the root view for the replace, and dismissing it removes it again.
     */
    private final ProgressDialog dialog;

    ReplaceDoneCallback(EditHistory editHistory, ProgressDialog progressDialog) {
        history = editHistory;
        dialog = progressDialog;
    }

    @Override
    public final void onDone() {
        this.dialog.dismiss();
    }
}
