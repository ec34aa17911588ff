/*
 * A click handler that calls EvaluationDialog.selectItem on its dialog with the arguments 4 and 0.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class TabFourTypeZeroClickListener implements View.OnClickListener {
    private EvaluationDialog owner;
    TabFourTypeZeroClickListener(EvaluationDialog gsdEvaluationDialog) {
        this.owner = gsdEvaluationDialog;
    }

    @Override
    public final void onClick(View v) {
        EvaluationDialog.selectItem(owner, 4, 0);
    }
}
