/*
 * Takes the date and time picked in the popup, shows them on the report page, then keeps a changed
 * form of them in the fragment's phone field.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import com.uu.gsd.sdk.data.ChargeQuestion;
import com.uu.gsd.sdk.ui.custom_service.DateTimePopup;
import com.uu.gsd.sdk.util.HashUtil;

final class ReportPopupListener implements DateTimePopup.DateSelectListener {

    private GsdLandReportPlugFragment fragment;
    
    ReportPopupListener(GsdLandReportPlugFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onSelected(ChargeQuestion question) {
        // The text is set before the fields change, so the page shows the values as they were
        // picked.
        fragment.hintText.setText(question.toString());

        // Each part goes through HashUtil.hash before toString is called again, so phone holds the
        // string of the changed fields, not the shown one.
        question.year = HashUtil.hash(question.year);
        question.month = HashUtil.hash(question.month);
        question.day = HashUtil.hash(question.day);
        question.hour = HashUtil.hash(question.hour);
        question.minute = HashUtil.hash(question.minute);

        fragment.phone = question.toString();
    }
}
