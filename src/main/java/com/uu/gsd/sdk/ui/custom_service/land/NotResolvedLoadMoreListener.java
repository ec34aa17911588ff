/*
 * Footer load callback that raises the fragment's pageIndex by one and then requests that page, so
 * page 1 becomes a request for page 2; false is passed as the last argument.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import com.uu.gsd.sdk.view.RefreshGridView;

final class NotResolvedLoadMoreListener implements RefreshGridView.FooterLoadListener {
    private GsdLandQNotResolvedFragment fragment;

    NotResolvedLoadMoreListener(GsdLandQNotResolvedFragment gsdLandQNotResolvedFragment) {
        this.fragment = gsdLandQNotResolvedFragment;
    }

    @Override // com.uu.gsd.sdk.view.RefreshGridView.FooterLoadListener
    public final void onLoad() {
        this.fragment.pageIndex++;
        GsdLandQNotResolvedFragment.loadPage(this.fragment, this.fragment.pageIndex, false);
    }
}
