package com.uu.gsd.sdk.ui.video;

import android.content.Context;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdVideoInfo;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class FragmentPraiseRequestListener extends OnSimpleJsonRequestListener {
	private GsdVideoPlayerFragment playerFragment;

	FragmentPraiseRequestListener(GsdVideoPlayerFragment fragment,
			Context context) {
		super(context);
		this.playerFragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject result) throws JSONException {
		ToastUtil.ToastShort(playerFragment.context, MR.getStringByName(playerFragment.context, NPStringFog.decode("")));
		playerFragment.videoInfo.liked = true;
		// The button text is set after refresh runs, so it reads likeCount as refresh leaves it.
		playerFragment.videoInfo.refresh();
		playerFragment.likeButton.setSelected(true);
		playerFragment.likeButton.setText(GsdVideoInfo
				.formatCount(playerFragment.videoInfo.likeCount));
		playerFragment.dismissLoading();
	}

	@Override
	public void onFail(int errorCode, String errorMessage) {
		playerFragment.dismissLoading();
	}
}
