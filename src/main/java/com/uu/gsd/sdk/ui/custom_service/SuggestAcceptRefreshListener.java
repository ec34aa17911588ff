/*
 * Footer load callback for the accepted-suggestions list. It calls
 * SuggestOnAcceptFragment.resetPage with 1, then loads whatever page number the fragment holds
 * after that call.
 */
package com.uu.gsd.sdk.ui.custom_service;

import com.uu.gsd.sdk.view.RefreshGridView;

/**
 * 刷新监听
 */

final class SuggestAcceptRefreshListener implements RefreshGridView.FooterLoadListener {
    private SuggestOnAcceptFragment fragment;

    SuggestAcceptRefreshListener(SuggestOnAcceptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoad() {
        SuggestOnAcceptFragment.resetPage(fragment, 1);
        fragment.loadPage(fragment.page);
    }
}
