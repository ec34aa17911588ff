/*
 * Click handler that leaves GsdPwdSecurityFragment by popping it through popBackStackSafely.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

final class PwdSecuritySecondClickListener implements View.OnClickListener {
    private GsdPwdSecurityFragment fragment;

    PwdSecuritySecondClickListener(GsdPwdSecurityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.popBackStackSafely();
    }
}
