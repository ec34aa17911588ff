/*
 * Click handler for star 0 in row 2. selectRating stores rating 0, gives index 10 the first image
 * and gives 11 to 14 the second.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class RatingDim2Star0ClickListener implements View.OnClickListener {

    private EvaluationDialog dialog;
    
    RatingDim2Star0ClickListener(EvaluationDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View v) {
        EvaluationDialog.selectRating(dialog, 0, 2);
    }

}
