/*
 * A clickable span for text on the report page. A tap opens the fragment's hint dialog, and the
 * span is drawn in the color given at construction.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class ReportLinkClickListener extends ClickableSpan {
    private GsdLandReportPlugFragment fragment;
    private int color;

    ReportLinkClickListener(GsdLandReportPlugFragment fragment, int color) {
        super();
        this.fragment = fragment;
        this.color = color;
    }

    @Override
    public final void onClick(View widget) {
        GsdLandReportPlugFragment.showHintDialog(fragment);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // super applies the default link look first, and the given color then replaces the link
        // color.
        super.updateDrawState(ds);
        ds.setColor(color);
    }
}
