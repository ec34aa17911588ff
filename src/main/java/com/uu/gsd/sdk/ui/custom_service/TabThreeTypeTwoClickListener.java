/*
 * A click handler that calls EvaluationDialog.selectItem on its dialog with the arguments 3 and 2.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class TabThreeTypeTwoClickListener implements View.OnClickListener {
    private EvaluationDialog owner;
    TabThreeTypeTwoClickListener(EvaluationDialog gsdEvaluationDialog) {
        this.owner = gsdEvaluationDialog;
    }

    @Override
    public final void onClick(View v) {
        EvaluationDialog.selectItem(owner, 3, 2);
    }
}
