/*
 * Click handler for star 1 in row 2. selectRating stores rating 1 and gives indices 10 and 11 the
 * first image; this is submitted as 2.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class RatingDim2Star1ClickListener implements View.OnClickListener {

    private EvaluationDialog dialog;
    
    RatingDim2Star1ClickListener(EvaluationDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View v) {
        EvaluationDialog.selectRating(dialog, 1, 2);
    }

}
