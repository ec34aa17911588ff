/*
 * Click handler that submits feedback through the detail fragment's static helper, passing the
 * fixed value 1 and null for every other argument.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class DetailSubmitClickListener implements View.OnClickListener {

    private GsdLandMyQDetailFragment fragment;
    
    DetailSubmitClickListener(GsdLandMyQDetailFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View v) {
        GsdLandMyQDetailFragment.submitFeedback(fragment, 1, null, null, null,
                null);
    }

}
