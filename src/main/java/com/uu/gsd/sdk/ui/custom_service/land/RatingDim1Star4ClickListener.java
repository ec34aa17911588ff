/*
 * Click handler for the last star in row 1. selectRating stores rating 4 and gives indices 5 to 9
 * the first image; this is submitted as 5.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class RatingDim1Star4ClickListener implements View.OnClickListener {

    private EvaluationDialog dialog;
    
    RatingDim1Star4ClickListener(EvaluationDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View v) {
        EvaluationDialog.selectRating(dialog, 4, 1);
    }

}
