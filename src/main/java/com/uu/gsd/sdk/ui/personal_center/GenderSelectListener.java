/*
 * When a gender is picked in the popup, shows loading and sends the update through the social API
 * client. A ModifyProfileRequestListener, given the chosen value, handles the reply.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.client.SocialApiClient;
import com.uu.gsd.sdk.listener.GsdSelectGenderListener;

final class GenderSelectListener implements GsdSelectGenderListener {
    private GenderSelectClickListener parent;

    GenderSelectListener(GenderSelectClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void selectGander(String gander) {
        parent.fragment.showLoading();
        SocialApiClient.getInstance(parent.fragment.context).updateGender(parent.fragment, gander,
                new ModifyProfileRequestListener(parent.fragment, parent.fragment.context, gander));
    }

};
