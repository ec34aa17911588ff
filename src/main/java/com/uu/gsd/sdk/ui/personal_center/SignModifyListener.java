/*
 * Receives the edited signature from the signature editor and writes it into the fragment's
 * genderText view; nothing is sent to the server here.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.listener.GsdModifyNickListener;

final class SignModifyListener implements GsdModifyNickListener {
    private SignModifyClickListener parent;

    SignModifyListener(SignModifyClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onModifyNick(String signature) {
        parent.fragment.genderText.setText(signature);
    }

};
