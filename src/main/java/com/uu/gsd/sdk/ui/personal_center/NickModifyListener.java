/*
 * Callback from the nickname editor that writes the new nickname into the profile screen's
 * nickname text view; nothing is sent to the server here.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.listener.GsdModifyNickListener;

final class NickModifyListener implements GsdModifyNickListener {
    private NickModifyClickListener parent;

    NickModifyListener(NickModifyClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onModifyNick(String nickname) {
        parent.fragment.nicknameText.setText(nickname);
    }

};
