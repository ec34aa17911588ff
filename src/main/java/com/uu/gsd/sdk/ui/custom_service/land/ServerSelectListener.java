/*
 * Works like ReportPopupListener but for the charge question form: the picked time is shown in
 * tipText, and gameName gets the string after each part has gone through HashUtil.hash.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import com.uu.gsd.sdk.data.ChargeQuestion;
import com.uu.gsd.sdk.ui.custom_service.DateTimePopup;
import com.uu.gsd.sdk.util.HashUtil;

/** The time of the charge picked: shown, then kept as the form's time value. */
final class ServerSelectListener implements DateTimePopup.DateSelectListener {

    private GsdLandChargeQFragment fragment;

    ServerSelectListener(GsdLandChargeQFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSelected(ChargeQuestion question) {
        fragment.tipText.setText(question.toString());
        // tipText was set before this point, so it keeps the picked values while gameName holds
        // the changed ones.
        question.year = HashUtil.hash(question.year);
        question.month = HashUtil.hash(question.month);
        question.day = HashUtil.hash(question.day);
        question.hour = HashUtil.hash(question.hour);
        question.minute = HashUtil.hash(question.minute);
        fragment.gameName = question.toString();
    }
}
