/*
 * Click handler that starts a report submit through checkAndSubmit and then reports custom event
 * 110.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class ReportSubmitClickListener implements View.OnClickListener {

    private GsdLandReportPlugFragment fragment;
    
    ReportSubmitClickListener(GsdLandReportPlugFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View v) {
        // The submitting flag drops repeat clicks, along with their event report, until it is
        // cleared again, as ReportCommitListener does after success or failure.
        if (fragment.submitting) {
            return;
        }
        fragment.submitting = true;

        /* 调用接口 */
        GsdLandReportPlugFragment.checkAndSubmit(fragment);
        GsdSdkHelper.reportCustomEvent(110, null);
    }
    
    

}
