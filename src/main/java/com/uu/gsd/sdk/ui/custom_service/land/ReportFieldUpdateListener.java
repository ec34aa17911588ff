package com.uu.gsd.sdk.ui.custom_service.land;

import com.uu.gsd.sdk.data.ChargeQuestion;
import com.uu.gsd.sdk.ui.custom_service.DateTimePopup;
import com.uu.gsd.sdk.util.HashUtil;

final class ReportFieldUpdateListener implements DateTimePopup.DateSelectListener {

    private GsdLandReportPlugFragment fragment;
    
    ReportFieldUpdateListener(GsdLandReportPlugFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onSelected(ChargeQuestion question) {
        fragment.hintText.setText(question.toString());

        question.first = HashUtil.hash(question.first);
        question.second = HashUtil.hash(question.second);
        question.third = HashUtil.hash(question.third);
        question.fourth = HashUtil.hash(question.fourth);
        question.fifth = HashUtil.hash(question.fifth);

        fragment.phone = question.toString();
    }
}
