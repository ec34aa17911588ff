/*
 * Handles the ask button on the hot question screen. The search keyword stored by the hot question
 * load decides which screen is pushed. With a keyword, it opens the unbind-phone screen and passes
 * the keyword in its arguments. Without one, it opens the bound-mobile screen. Either way, the
 * pushed screen gets a callback that reloads the hot questions, and a custom event is reported.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.ui.clubcard.GsdBoundMobileFragment;

import obfuse.NPStringFog;

final class HotQuestionClickListener implements View.OnClickListener {

    /**
     * Package-visible so both callbacks created here can reach the fragment and call
     * loadQuestions.
     */
    final HotQuestionFragment hotFragment;

    HotQuestionClickListener(HotQuestionFragment hotFragment) {
        this.hotFragment = hotFragment;
    }

    @Override
    public final void onClick(View v) {
        BaseFragment fragment;

        if (!TextUtils.isEmpty(hotFragment.searchKeyword)) {
            // 带出搜索关键字
            fragment = new UnBindPhoneFragment();
            ((UnBindPhoneFragment) fragment).setRefreshListener(new HotQuestionUnbindRefreshListener(this));

            Bundle bundle = new Bundle();
            bundle.putString(NPStringFog.decode(""), hotFragment.searchKeyword);
            fragment.setArguments(bundle);
        } else {
            // 无搜索关键字
            fragment = new GsdBoundMobileFragment();
            ((GsdBoundMobileFragment) fragment).setListener(new HotQuestionBoundMobileListener(this));
        }

        hotFragment.addFragment(fragment);
        GsdSdkHelper.reportCustomEvent(163, null);
    }

}
