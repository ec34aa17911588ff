/*
 * The footer load sets page back to 1 and calls ensureLoadingHelper, so the strategy list starts
 * again from its first page.
 */
package com.uu.gsd.sdk.ui.official;

import com.uu.gsd.sdk.view.RefreshGridView;

final class StrategyRefreshListener implements RefreshGridView.FooterLoadListener {
    private GsdStrategyFragment fragment;

    StrategyRefreshListener(GsdStrategyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoad() {
        fragment.page = 1;
        fragment.ensureLoadingHelper();
    }
}
