/*
 * Handles a click on the avatar-and-name screen: if HashUtil.canPickAvatar allows it, the held
 * activity's avatar picker is opened; otherwise a short toast is shown with a string resource
 * looked up by name.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.util.HashUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

final class AddAvatarNameClickListener implements View.OnClickListener {
    private AddAvatarAndNameActivity activity;

    AddAvatarNameClickListener(AddAvatarAndNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (HashUtil.canPickAvatar()) {
            AddAvatarAndNameActivity.pickAvatar(this.activity);
        } else {
            ToastUtil.ToastShort(this.activity, MR.getIdByStringName(this.activity, NPStringFog.decode("")));
        }
    }
}
