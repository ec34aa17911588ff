/*
 * Back navigation for the profile editing screen: a tap pops the fragment back stack through
 * popBackStackSafely.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

final class ModifyProfileClickListener implements View.OnClickListener {

    private ModifyProfileFragment fragment;

    ModifyProfileClickListener(ModifyProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.popBackStackSafely();
    }

}
