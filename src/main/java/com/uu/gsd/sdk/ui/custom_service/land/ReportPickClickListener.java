/*
 * Click handler that first hides the soft keyboard from the fragment's context and then shows the
 * fragment's photo popup.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

import com.uu.gsd.sdk.utils.InputUtil;

final class ReportPickClickListener implements View.OnClickListener {

    private GsdLandReportPlugFragment fragment;
    
    ReportPickClickListener(GsdLandReportPlugFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View v) {
        InputUtil.hideKeyboardFromActivity(fragment.context);
        GsdLandReportPlugFragment.showPhotoPopup(fragment);
    }

}
