/*
 * Refresh callback given to the reply screen. It calls ensureLoadingHelper on the detail fragment,
 * reached through the click listener that created it.
 */
package com.uu.gsd.sdk.ui.custom_service;

import com.uu.gsd.sdk.listener.GsdNeedRefreshListener;

final class SuggestReplyRefreshListener implements GsdNeedRefreshListener {

    private SuggestReplyClickListener clickListener;

    SuggestReplyRefreshListener(SuggestReplyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onNeedRefresh() {
        clickListener.detailFragment.ensureLoadingHelper();
    }

}
