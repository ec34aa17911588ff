/*
 * Confirms unfollowing a player from another player's list: it shows the loading indicator and
 * asks the server to delete the friend by name. The fields are package-visible so
 * OtherUnfollowRequestListener can reach the fragment and the row.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.client.SocialApiClient;
import com.uu.gsd.sdk.data.GsdAdvert;

final class OtherUnfollowConfirmListener implements View.OnClickListener {

    final GsdOtherAttentionAndFunsFragment fragment;
    final GsdAdvert friend;

    OtherUnfollowConfirmListener(
            GsdOtherAttentionAndFunsFragment fragment,
            GsdAdvert advert) {
        this.fragment = fragment;
        friend = advert;
    }

    @Override
    public final void onClick(View v) {
        fragment.showLoading();
        SocialApiClient.getInstance(fragment.context).deleteFriend(
                this,
                friend.name, new OtherUnfollowRequestListener(this,
                        fragment.context));
    }

}
