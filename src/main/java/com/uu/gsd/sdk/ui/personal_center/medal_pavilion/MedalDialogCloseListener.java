/*
 * Close button handler for a MedalDialog that only dismisses it, without calling the dialog's
 * listener.
 */
package com.uu.gsd.sdk.ui.personal_center.medal_pavilion;

import android.view.View;

final class MedalDialogCloseListener implements View.OnClickListener
{
    private MedalDialog dialog;

    MedalDialogCloseListener(MedalDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
    }
}
