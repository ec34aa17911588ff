/*
 * Click handler for the dialog's submit text; it forwards each click to
 * EvaluationDialog.submitRatings for the dialog it was built with.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class EvaluationSubmitClickListener implements View.OnClickListener {
    private EvaluationDialog dialog;
    
    EvaluationSubmitClickListener(EvaluationDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View v) {
        EvaluationDialog.submitRatings(dialog);
    }

}
