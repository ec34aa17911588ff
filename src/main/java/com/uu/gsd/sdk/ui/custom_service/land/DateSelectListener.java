/*
 * Receives a date and time picked in the popup for the game question form. It shows the value as
 * the hint text, then formats each field and stores the result as the fragment's code.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import com.uu.gsd.sdk.data.ChargeQuestion;
import com.uu.gsd.sdk.ui.custom_service.DateTimePopup;
import com.uu.gsd.sdk.util.HashUtil;

final class DateSelectListener implements DateTimePopup.DateSelectListener {
    private GsdLandGameQFragment fragment;

    DateSelectListener(GsdLandGameQFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSelected(ChargeQuestion question) {
        // The hint is set before formatting. It therefore shows the fields as picked, while code
        // holds the string built after each field has passed through HashUtil.format.
        fragment.hintView.setText(question.toString());
        question.year = HashUtil.format(question.year);
        question.month = HashUtil.format(question.month);
        question.day = HashUtil.format(question.day);
        question.hour = HashUtil.format(question.hour);
        question.minute = HashUtil.format(question.minute);
        fragment.code = question.toString();
    }
}
