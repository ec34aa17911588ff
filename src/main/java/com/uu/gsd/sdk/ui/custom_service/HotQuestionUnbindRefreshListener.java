/*
 * Refresh callback given to the unbind-phone screen: when that screen asks for a refresh, the hot
 * questions are reloaded through the click listener's fragment.
 */
package com.uu.gsd.sdk.ui.custom_service;

import com.uu.gsd.sdk.listener.GsdNeedRefreshListener;

final class HotQuestionUnbindRefreshListener implements GsdNeedRefreshListener {

    private HotQuestionClickListener clickListener;

    HotQuestionUnbindRefreshListener(HotQuestionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onNeedRefresh() {
        clickListener.hotFragment.loadQuestions();
    }

}
