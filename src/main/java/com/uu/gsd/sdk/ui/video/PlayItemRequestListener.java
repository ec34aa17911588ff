package com.uu.gsd.sdk.ui.video;

import android.content.Context;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.VideoListItem;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Completes a vote started by PlayActivityItemClickListener. On success, it hides the progress
 * view, toasts a string resource, marks the video selected and increases its source count by one.
 * On failure, it only hides the progress view.
 */
final class PlayItemRequestListener extends OnSimpleJsonRequestListener {
	
	private PlayActivityItemClickListener wrapper;
	private VideoListItem video;

	PlayItemRequestListener(PlayActivityItemClickListener wrapper,
			Context context, VideoListItem video) {
		super(context);
		this.wrapper = wrapper;
		this.video = video;
	}

	@Override
	public final void onSuccess(JSONObject json) throws JSONException {
		wrapper.activity.dismissProcess();
		ToastUtil.ToastShort(
				wrapper.activity.mContext,
				MR.getStringByName(
						wrapper.activity.mContext,
						NPStringFog.decode("")));
		video.selected = true;
		// source is kept as a decimal string and must parse as an integer. For example, "41"
		// becomes "42".
		video.source = String.valueOf(Integer
				.valueOf(video.source) + 1);
		wrapper.activity.adapter
				.notifyDataSetChanged();
	}

	@Override
	public final void onFail(int errCode, String errMsg) {
		wrapper.activity.dismissProcess();
	}
	
}
