/*
 * Footer-load handler: each trigger advances the fragment's page counter, shows loading and
 * requests that page. StrategyMoreListener appends the results.
 */
package com.uu.gsd.sdk.ui.official;

import com.uu.gsd.sdk.client.OfficialApiClient;
import com.uu.gsd.sdk.view.RefreshGridView;

final class StrategyLoadMoreListener implements RefreshGridView.FooterLoadListener {
    private GsdStrategyFragment fragment;

    StrategyLoadMoreListener(GsdStrategyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoad() {
        // The counter is incremented before the request, so the first footer load asks for page 2.
        fragment.page++;
        fragment.showLoading();
        OfficialApiClient.getInstance(fragment.context).requestStrategyPage(fragment.page, new StrategyMoreListener(fragment, fragment.context));
    }
}
