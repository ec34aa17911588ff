/*
 * Click handler for star 2 in row 2. selectRating stores rating 2 and gives indices 10 to 12 the
 * first image; this is submitted as 3.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class RatingDim2Star2ClickListener implements View.OnClickListener {

    private EvaluationDialog dialog;
    
    RatingDim2Star2ClickListener(EvaluationDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View v) {
        EvaluationDialog.selectRating(dialog, 2, 2);
    }

}
