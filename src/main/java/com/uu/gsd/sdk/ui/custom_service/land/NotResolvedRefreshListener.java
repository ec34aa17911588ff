/*
 * Refresh callback that resets the fragment's page index to 1 through resetPageIndex and then
 * loads a page. The reset must come first, because loadPage is given pageIndex as read after it.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import com.uu.gsd.sdk.view.RefreshGridView;

final class NotResolvedRefreshListener implements RefreshGridView.FooterLoadListener {
    private GsdLandQNotResolvedFragment fragment;

    NotResolvedRefreshListener(GsdLandQNotResolvedFragment gsdLandQNotResolvedFragment) {
        this.fragment = gsdLandQNotResolvedFragment;
    }

    @Override // com.uu.gsd.sdk.view.RefreshGridView.FooterLoadListener
    public final void onLoad() {
        GsdLandQNotResolvedFragment.resetPageIndex(this.fragment, 1);
        GsdLandQNotResolvedFragment.loadPage(this.fragment, this.fragment.pageIndex, false);
    }
}
