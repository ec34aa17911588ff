/*
 * Handles the server's reply to an avatar upload started from GsdPersonalityDressedFragment. Both
 * outcomes hide the fragment's loading indicator and delete the local file at filePath. Only a
 * status of 1 also stores the returned avatar URL on the session user and broadcasts it.
 */
package com.uu.gsd.sdk.ui.personal_center.personality_dressed;

import android.text.TextUtils;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.client.ApiCallback;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.data.SessionState;
import com.uu.gsd.sdk.util.AppFolderUtils;
import com.uu.gsd.sdk.utils.LogUtil;

import obfuse.NPStringFog;

import org.json.JSONObject;

/**
 * 实现ApiCallback接口   上传头像功能  回调onDataFinish和onError
 * <p>
 * 文件变量中也含有filePath   本地文件的路径
 */
final class AvatarUploadListener implements ApiCallback {

    /**
     * Path of the local image that was uploaded; it is deleted once a reply arrives.
     */
    private String filePath;
    private GsdPersonalityDressedFragment fragment;

    AvatarUploadListener(GsdPersonalityDressedFragment fragment, String filePath) {
        this.fragment = fragment;
        this.filePath = filePath;
    }

    @Override
    public final void onDataFinish(JSONObject data) {
        LogUtil.d(fragment.tag, NPStringFog.decode(""));
        fragment.dismissLoading();
        // Any status other than 1 leaves the user untouched and keeps the local file, because the
        // deletion sits inside this branch.
        if (data.optInt(NPStringFog.decode("")) == 1) {
            JSONObject js = data.optJSONObject(NPStringFog.decode(""));
            GsdUser user = SdkSession.getInstance().getUser();
            SessionState.getInstance().vip = false;
            String avatarUrl = js.optString(NPStringFog.decode(""));

            // An empty URL in the reply keeps the user's current avatar and sends no broadcast.
            if (!TextUtils.isEmpty(avatarUrl)) {
                user.avatarUrl = avatarUrl;
                GsdSdkHelper.sendBroadcastWithString(fragment.context, avatarUrl);
            }

            AppFolderUtils.deleteFile(filePath);
        }
    }

    @Override
    public final void onError(int status, String message) {
        LogUtil.d(fragment.tag, NPStringFog.decode(""));
        fragment.dismissLoading();
        AppFolderUtils.deleteFile(filePath);
    }
}
