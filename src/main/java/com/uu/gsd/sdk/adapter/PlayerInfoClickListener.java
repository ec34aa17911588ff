/*
 * Opens the player info center for the stored player id, or for the default id from
 * ImageSizeDimens when none was given.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.uu.gsd.sdk.ui.GsdSdkMainActivity;

final class PlayerInfoClickListener implements View.OnClickListener {
    private String playerId;
    private Context context;
    private ImageSizeDimens dimens;

    PlayerInfoClickListener(ImageSizeDimens imageSizeDimens, String str, Context context) {
        this.dimens = imageSizeDimens;
        this.playerId = str;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // The context must be a GsdSdkMainActivity, because it is cast to one after the id is
        // chosen, and any other context throws ClassCastException.
        String playerId;
        // TextUtils.isEmpty treats both null and an empty id as missing.
        if (TextUtils.isEmpty(this.playerId)) {
            playerId = this.dimens.getDefaultPlayerId();
        } else {
            playerId = this.playerId;
        }

        ((GsdSdkMainActivity) this.context).goToPlayerInfoCenter(playerId);
    }
}
