/*
 * Click handler that keeps the detail fragment it was built with and, on any click, asks that
 * fragment's static helper to show the evaluation dialog.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class DetailActionClickListener implements View.OnClickListener {

    private GsdLandMyQDetailFragment fragment;
    
    DetailActionClickListener(GsdLandMyQDetailFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View v) {
        GsdLandMyQDetailFragment.showEvaluationDialog(fragment);
    }

}
