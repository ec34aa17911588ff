/*
 * Click handler that removes the user's pendant. It shows the fragment's loading indicator and
 * sends a clear request. PendantRequestListener handles the reply and reaches the fragment and
 * user through this object's fields.
 */
package com.uu.gsd.sdk.ui.personal_center.personality_dressed;

import android.view.View;

import com.uu.gsd.sdk.client.SocialApiClient;
import com.uu.gsd.sdk.data.GsdUser;

// 卸下挂件点击监听
final class PendantClickListener implements View.OnClickListener {

    final GsdPersonalityDressedFragment fragment;
    final GsdUser user;

    PendantClickListener(GsdPersonalityDressedFragment fragment, GsdUser user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public final void onClick(View v) {
        fragment.showLoading();
        SocialApiClient.getInstance(fragment.context).clearPendant(PendantClickListener.this,
                new PendantRequestListener(this, fragment.context));    //卸下挂件
    }
}
