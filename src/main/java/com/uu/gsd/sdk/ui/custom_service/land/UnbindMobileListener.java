/*
 * When told a refresh is needed, GsdLandCustomerMainFragment reloads its hot questions through
 * loadHotQuestions.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import com.uu.gsd.sdk.listener.GsdNeedRefreshListener;

final class UnbindMobileListener implements GsdNeedRefreshListener {

    private GsdLandCustomerMainFragment fragment;

    UnbindMobileListener(GsdLandCustomerMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onNeedRefresh() {
        fragment.loadHotQuestions();
    }
}
