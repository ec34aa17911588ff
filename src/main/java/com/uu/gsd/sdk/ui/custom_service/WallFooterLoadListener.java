/*
 * Loads the next page of the suggestion wall when the grid's footer asks for more.
 */
package com.uu.gsd.sdk.ui.custom_service;

import com.uu.gsd.sdk.view.RefreshGridView;

final class WallFooterLoadListener implements RefreshGridView.FooterLoadListener {

    private SuggestWallOnWallFragment fragment;

    WallFooterLoadListener(SuggestWallOnWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoad() {
        // The page counter is raised before the request, so from page 1 the call loads page 2. It
        // is not lowered here if that load fails.
        fragment.page++;
        fragment.loadPage(fragment.page);
    }
}
