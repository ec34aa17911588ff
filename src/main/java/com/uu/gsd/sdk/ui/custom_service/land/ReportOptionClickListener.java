/*
 * A click opens the report fragment's hint dialog, the same action ReportLinkClickListener takes
 * for its span.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class ReportOptionClickListener implements View.OnClickListener {

    private GsdLandReportPlugFragment fragment;

    ReportOptionClickListener(GsdLandReportPlugFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        GsdLandReportPlugFragment.showHintDialog(fragment);
    }
}
