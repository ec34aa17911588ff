/*
 * Reply handler for following a video's author. On success it sets videoInfo.favorited and rebinds
 * the comment adapter so rows can reflect the follow. It also broadcasts with flag true through
 * GsdSdkHelper and shows a toast. On failure it only hides loading.
 */
package com.uu.gsd.sdk.ui.video;

import android.content.Context;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class FragmentFollowRequestListener extends OnSimpleJsonRequestListener {
	private GsdVideoPlayerFragment fragment;

	FragmentFollowRequestListener(GsdVideoPlayerFragment fragment,
			Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject result) throws JSONException {
		fragment.dismissLoading();
		fragment.videoInfo.favorited = true;
		// notifyDataSetChanged is needed because the follow state is read from videoInfo when rows
		// rebind.
		fragment.commentAdapter.notifyDataSetChanged();
		GsdSdkHelper.sendBroadcastWithFlag(fragment.context, true);
		ToastUtil.ToastShort(fragment.context, MR.getIdByStringName(fragment.context, NPStringFog.decode("")));
	}

	@Override
	public void onFail(int errorCode, String errorMessage) {
		fragment.dismissLoading();
	}

}
