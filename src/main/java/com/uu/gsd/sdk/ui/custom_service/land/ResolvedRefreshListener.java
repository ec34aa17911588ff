/*
 * Refresh callback for the resolved list that resets pageIndex to 1 through resetPageIndex and
 * then loads a page. pageIndex is read only after the reset, so the request uses the value it
 * leaves.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import com.uu.gsd.sdk.view.RefreshGridView;

final class ResolvedRefreshListener implements RefreshGridView.FooterLoadListener {
    private GsdLandQResolvedFragment fragment;

    ResolvedRefreshListener(GsdLandQResolvedFragment gsdLandQResolvedFragment) {
        this.fragment = gsdLandQResolvedFragment;
    }

    @Override // com.uu.gsd.sdk.view.RefreshGridView.FooterLoadListener
    public final void onLoad() {
        GsdLandQResolvedFragment.resetPageIndex(this.fragment, 1);
        GsdLandQResolvedFragment.loadPage(this.fragment, this.fragment.pageIndex, false);
    }
}
