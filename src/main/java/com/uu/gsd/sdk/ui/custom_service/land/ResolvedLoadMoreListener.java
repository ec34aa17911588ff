/*
 * Footer load callback for the resolved list that raises pageIndex before requesting it, so a list
 * at page 3 asks for page 4, passing false as the last argument.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import com.uu.gsd.sdk.view.RefreshGridView;

final class ResolvedLoadMoreListener implements RefreshGridView.FooterLoadListener {
    private GsdLandQResolvedFragment fragment;

    ResolvedLoadMoreListener(GsdLandQResolvedFragment gsdLandQResolvedFragment) {
        this.fragment = gsdLandQResolvedFragment;
    }

    @Override // com.uu.gsd.sdk.view.RefreshGridView.FooterLoadListener
    public final void onLoad() {
        this.fragment.pageIndex++;
        GsdLandQResolvedFragment.loadPage(this.fragment, this.fragment.pageIndex, false);
    }
}
