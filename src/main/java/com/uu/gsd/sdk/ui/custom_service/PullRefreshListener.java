/*
 * Load handler that, unlike FooterLoadListener, does not page forward but calls
 * GsdMySuggestFragment.refresh.
 */
package com.uu.gsd.sdk.ui.custom_service;

import com.uu.gsd.sdk.view.RefreshGridView;

final class PullRefreshListener implements RefreshGridView.FooterLoadListener {

    private GsdMySuggestFragment fragment;

    PullRefreshListener(GsdMySuggestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoad() {
        fragment.refresh();
    }
}
