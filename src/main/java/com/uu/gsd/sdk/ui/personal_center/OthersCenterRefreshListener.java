/*
 * Footer-load handler for another user's center: each load calls firstPage with 1 and then reruns
 * the full info request through loadInfo.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.view.RefreshGridView;

final class OthersCenterRefreshListener implements
        RefreshGridView.FooterLoadListener {

    private GsdOthersCenterListViewFragment fragment;

    OthersCenterRefreshListener(
            GsdOthersCenterListViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoad() {
        GsdOthersCenterListViewFragment.firstPage(fragment, 1);
        fragment.loadInfo();
    }

}
