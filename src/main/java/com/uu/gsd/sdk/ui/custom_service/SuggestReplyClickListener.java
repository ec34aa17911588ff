/*
 * Opens the reply screen for a suggestion after a real-name check. When the reply screen asks for
 * a refresh, SuggestReplyRefreshListener calls ensureLoadingHelper on the detail fragment.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.os.Bundle;
import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.ui.bbs.GsdReplyaSuggestFragment;

final class SuggestReplyClickListener implements View.OnClickListener {

    /**
     * Package-visible so the refresh listener can reach the fragment.
     */
    final SuggestDetailFragment detailFragment;

    SuggestReplyClickListener(SuggestDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public final void onClick(View v) {
        // 是否已实名认证
        if (GsdSdkHelper.checkRealNameAuthFromFragment(detailFragment)) {
            return;
        }

        // 回复
        final GsdReplyaSuggestFragment fragment = new GsdReplyaSuggestFragment();
        Bundle bundle = new Bundle();
        bundle.putString(GsdReplyaSuggestFragment.argReplyId, detailFragment.suggestId);
        fragment.setArguments(bundle);

        fragment.setRefreshListener(new SuggestReplyRefreshListener(this));

        detailFragment.addFragment(fragment);
        GsdSdkHelper.reportCustomEvent(30, null);
    }

}
