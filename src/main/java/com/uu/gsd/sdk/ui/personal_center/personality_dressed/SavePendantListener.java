/*
 * Handles the server reply to saving an avatar pendant. A null reply only hides loading, and a
 * code other than 1 shows the server's message. Code 1 shows the pendant layout and a success
 * toast, resets pendantType, and stores avatarName as the session user's pendant. Transport errors
 * show the status and message.
 */
package com.uu.gsd.sdk.ui.personal_center.personality_dressed;

import android.view.View;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.client.ApiCallback;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

import org.json.JSONObject;

/**
 * 设置挂件的回调
 */
final class SavePendantListener implements ApiCallback {

    private GsdPersonalityDressedFragment fragment;

    SavePendantListener(GsdPersonalityDressedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDataFinish(JSONObject data) {
        // The raw reply is logged before any check, so a null reply is logged too.
        LogUtil.d(fragment.tag, String.valueOf(data));
        fragment.dismissLoading();
        if (data == null) {
            return;
        }
        try {
            int code = data.optInt(NPStringFog.decode(""));
            // Only exactly 1 counts as success; a missing code reads as 0 and takes the failure
            // branch.
            if (code != 1) {                //修改失败
                ToastUtil.ToastShort(fragment.context, data.optString(NPStringFog.decode("")));
                return;
            }
            fragment.pendantLayout.setVisibility(View.VISIBLE);
            ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));
            fragment.pendantType = -10001;
            GsdUser user = SdkSession.getInstance().getUser();
            // With no session user, the local copy is not updated even though the server save
            // succeeded.
            if (user != null) {
                user.pendant = fragment.avatarName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(int status, String message) {
        ToastUtil.ToastShort(fragment.context, NPStringFog.decode("") + status + NPStringFog.decode("") + message);
        fragment.dismissLoading();
    }
}
