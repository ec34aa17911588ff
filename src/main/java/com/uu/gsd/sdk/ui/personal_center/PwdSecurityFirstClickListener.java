/*
 * Click handler that forwards the press straight to GsdPwdSecurityFragment.submit for its
 * fragment, keeping no state of its own.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

final class PwdSecurityFirstClickListener implements View.OnClickListener {
    private GsdPwdSecurityFragment fragment;

    PwdSecurityFirstClickListener(GsdPwdSecurityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        GsdPwdSecurityFragment.submit(fragment);
    }
}
