/*
 * Confirm-button handler that closes an ActionDialog, then passes the click on.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class ActionDialogConfirmListener implements View.OnClickListener {

    private ActionDialog dialog;

    ActionDialogConfirmListener(ActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Dismissed before forwarding, so the dialog closes even when clickListener is null.
        dialog.dismiss();
        if (dialog.clickListener != null) {
            dialog.clickListener.onClick(v);
        }
    }
}
