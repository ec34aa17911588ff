/*
 * Opens the signature editing fragment and wires a SignModifyListener to carry the edited text
 * back, then reports custom event 125. Unlike the nickname editor, no current value is passed in.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.ui.bbs.GsdSignModifyFragment;

final class SignModifyClickListener implements View.OnClickListener {

    final ModifyProfileFragment fragment;

    SignModifyClickListener(ModifyProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        GsdSignModifyFragment nf = new GsdSignModifyFragment();
        nf.setModifyListener(new SignModifyListener(this));
        fragment.addFragment(nf);

        GsdSdkHelper.reportCustomEvent(125, null);
    }

}
