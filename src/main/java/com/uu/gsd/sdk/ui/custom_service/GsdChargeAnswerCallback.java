package com.uu.gsd.sdk.ui.custom_service;

import com.uu.gsd.sdk.data.ChargeQuestion;
import com.uu.gsd.sdk.util.HashUtil;

final class GsdChargeAnswerCallback implements DateTimePopup.DateSelectListener {

    private GsdChargeQuestionFragment fragment;

    GsdChargeAnswerCallback(GsdChargeQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSelected(ChargeQuestion item) {
        fragment.hintText.setText(item.toString());

        item.part1 = HashUtil.hash(item.part1);
        item.part2 = HashUtil.hash(item.part2);
        item.part3 = HashUtil.hash(item.part3);
        item.part4 = HashUtil.hash(item.part4);
        item.part5 = HashUtil.hash(item.part5);

        fragment.gameName = item.toString();
    }
}
