/*
 * Footer load handler that advances SuggestOnAcceptFragment's page counter and loads that page.
 */
package com.uu.gsd.sdk.ui.custom_service;

import com.uu.gsd.sdk.view.RefreshGridView;

final class SuggestAcceptLoadMoreListener implements RefreshGridView.FooterLoadListener {

    private SuggestOnAcceptFragment fragment;

    SuggestAcceptLoadMoreListener(SuggestOnAcceptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoad() {
        // Bumped first, so loadPage receives the page after the one last requested.
        fragment.page++;
        fragment.loadPage(fragment.page);
    }
}
