/*
 * Reacts to a bound mobile number by clearing the fragment's mobileBound flag and reloading its
 * hot questions list.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import com.uu.gsd.sdk.listener.GsdBoundMobileListener;

final class BoundMobileListener implements GsdBoundMobileListener {

    private GsdLandCustomerMainFragment fragment;

    BoundMobileListener(GsdLandCustomerMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBoundMobile(String mobile) {
        fragment.mobileBound = false;
        fragment.loadHotQuestions();
    }
}
