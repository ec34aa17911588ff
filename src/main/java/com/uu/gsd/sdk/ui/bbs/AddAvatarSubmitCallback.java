/*
 * Handles the reply to the avatar-and-name request. On success the session user's nickname becomes
 * the submitted name, the avatar file at the stored path is deleted, and the page closes. On
 * failure only the progress indicator is dismissed, and the page stays open.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.util.AppFolderUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** The avatar and name are set: the session's user takes the name and the page closes. */
final class AddAvatarSubmitCallback extends OnSimpleJsonRequestListener {
	private AddAvatarAndNameActivity activity;
	private String name;
	private String avatarPath;

	AddAvatarSubmitCallback(AddAvatarAndNameActivity activity, String name, String avatarPath) {
		super((Context) activity);
		this.activity = activity;
		this.name = name;
		this.avatarPath = avatarPath;
	}

	@Override
	public final void onSuccess(JSONObject json) throws JSONException {
		// The progress indicator is dismissed first on both paths.
		activity.dismissProcess();
		GsdUser user = SdkSession.getInstance().getUser();
		// With no user in the session, the name is not stored locally, but the file is still
		// deleted and the page still closes.
		if (user != null) {
			user.nickname = name;
		}
		AppFolderUtils.deleteFile(avatarPath);
		activity.finish();
	}

	@Override
	public final void onFail(int code, String message) {
		activity.dismissProcess();
	}
}
