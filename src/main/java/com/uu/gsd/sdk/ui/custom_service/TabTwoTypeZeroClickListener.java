/*
 * A click handler that calls EvaluationDialog.selectItem on its dialog with the arguments 2 and 0.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class TabTwoTypeZeroClickListener implements View.OnClickListener {
    private EvaluationDialog owner;
    TabTwoTypeZeroClickListener(EvaluationDialog gsdEvaluationDialog) {
        super();
        this.owner = gsdEvaluationDialog;
    }

    @Override
    public final void onClick(View v) {
        EvaluationDialog.selectItem(owner, 2, 0);
    }
}
