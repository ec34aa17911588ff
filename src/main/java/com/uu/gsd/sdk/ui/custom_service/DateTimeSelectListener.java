/*
 * Same handling as ChargeTimeSelectListener, for the game question form: the picked date goes to
 * hintText in readable form and to nonCasualField3 after HashUtil.hash.
 */
package com.uu.gsd.sdk.ui.custom_service;

import com.uu.gsd.sdk.data.ChargeQuestion;
import com.uu.gsd.sdk.util.HashUtil;

final class DateTimeSelectListener implements DateTimePopup.DateSelectListener {

    private GsdGameQuestionFragment questionFragment;

    DateTimeSelectListener(GsdGameQuestionFragment fragment) {
        this.questionFragment = fragment;
    }

    @Override
    public final void onSelected(ChargeQuestion question) {
        // Must run before the fields below are replaced, or the hint would show the HashUtil.hash
        // results.
        questionFragment.hintText.setText(question.toString());
        question.year = HashUtil.hash(question.year);
        question.month = HashUtil.hash(question.month);
        question.day = HashUtil.hash(question.day);
        question.hour = HashUtil.hash(question.hour);
        question.minute = HashUtil.hash(question.minute);
        questionFragment.nonCasualField3 = question.toString();
    }
}
