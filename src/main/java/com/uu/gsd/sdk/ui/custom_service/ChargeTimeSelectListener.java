/*
 * Takes the date picked in a DateTimePopup for the charge form, shows it, and stores a
 * HashUtil.hash form of it in nonCasualField3.
 */
package com.uu.gsd.sdk.ui.custom_service;

import com.uu.gsd.sdk.data.ChargeQuestion;
import com.uu.gsd.sdk.util.HashUtil;

final class ChargeTimeSelectListener implements DateTimePopup.DateSelectListener {

    private GsdChargeQuestionFragment fragment;

    ChargeTimeSelectListener(GsdChargeQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSelected(ChargeQuestion item) {
        // Set before the fields are overwritten, so the text shows the picked values, not the
        // HashUtil.hash results.
        fragment.hintText.setText(item.toString());

        item.year = HashUtil.hash(item.year);
        item.month = HashUtil.hash(item.month);
        item.day = HashUtil.hash(item.day);
        item.hour = HashUtil.hash(item.hour);
        item.minute = HashUtil.hash(item.minute);

        fragment.nonCasualField3 = item.toString();
    }
}
