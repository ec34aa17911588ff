/*
 * Close-button handler that InfoDialog attaches in its constructor; a click simply dismisses that
 * dialog.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class InfoDialogCloseListener implements View.OnClickListener {

    private InfoDialog dialog;

    InfoDialogCloseListener(InfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
