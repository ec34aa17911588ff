/*
 * Footer-load handler for the attention grid: each load first calls resetPage with 1, then loads
 * whatever page the fragment's page field holds after that reset.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.view.RefreshGridView;

final class OtherAttentionRefreshListener implements RefreshGridView.FooterLoadListener {

    private GsdOtherAttentionAndFunsFragment fragment;

    OtherAttentionRefreshListener(
            GsdOtherAttentionAndFunsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoad() {
        GsdOtherAttentionAndFunsFragment.resetPage(fragment, 1);
        fragment.loadPage(fragment.page);
    }

}
