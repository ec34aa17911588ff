/*
 * A click handler that calls EvaluationDialog.selectItem on its dialog with the arguments 2 and 1.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class TabTwoTypeOneClickListener implements View.OnClickListener {
    private EvaluationDialog owner;
    TabTwoTypeOneClickListener(EvaluationDialog gsdEvaluationDialog) {
        super();
        this.owner = gsdEvaluationDialog;
    }

    @Override
    public final void onClick(View v) {
        EvaluationDialog.selectItem(owner, 2, 1);
    }
}
