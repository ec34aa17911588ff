/*
 * Opens the nickname editing fragment, prefilled with the nickname currently shown, and wires a
 * NickModifyListener so the edited value flows back into the profile screen's nickname text view.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.ui.bbs.GsdNickModifyFragment;

final class NickModifyClickListener implements View.OnClickListener {

    final ModifyProfileFragment fragment;

    NickModifyClickListener(ModifyProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        GsdNickModifyFragment nf = new GsdNickModifyFragment();
        nf.setNickName(fragment.nicknameText.getText()
                .toString());
        nf.setModifyListener(new NickModifyListener(this));
        fragment.addFragment(nf);

        GsdSdkHelper.reportCustomEvent(123, null);
    }
}
