/*
 * A click handler that calls EvaluationDialog.selectItem on its dialog with the arguments 1 and 1.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class TabOneTypeOneClickListener implements View.OnClickListener {
    private EvaluationDialog owner;
    TabOneTypeOneClickListener(EvaluationDialog gsdEvaluationDialog) {
        this.owner = gsdEvaluationDialog;
    }

    @Override
    public final void onClick(View v) {
        EvaluationDialog.selectItem(owner, 1, 1);
    }
}
