/*
 * Action button handler for a MedalDialog. The dialog's listener gets its type and medal before
 * the dialog is dismissed, and a missing listener only dismisses.
 */
package com.uu.gsd.sdk.ui.personal_center.medal_pavilion;

import android.view.View;

final class MedalDialogActionListener implements View.OnClickListener
{
    private MedalDialog dialog;

    MedalDialogActionListener(MedalDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        if (dialog.listener != null)
        {
            dialog.listener.onAction(dialog.type, dialog.medal);
        }
        dialog.dismiss();
    }
}
