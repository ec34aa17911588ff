/*
 * Handles the reply to a like request from the play activity: success shows a toast, marks the
 * video liked, raises its like count and records the like in the activity's result intent; either
 * outcome hides the progress dialog.
 */
package com.uu.gsd.sdk.ui.video;

import android.content.Context;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdVideoInfo;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放界面，请求成功后更新按钮状态和计数
 * @see GsdVideoPlayActivity
 */
final class PlayActivityPraiseRequestListener extends OnSimpleJsonRequestListener {

	private GsdVideoPlayActivity activity;
	
	PlayActivityPraiseRequestListener(GsdVideoPlayActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject responseObject) throws JSONException {
		ToastUtil.ToastShort(activity.mContext, MR.getStringByName(activity.mContext, NPStringFog.decode("")));
		activity.downloadButton.setEnabled(false);
		activity.shareButton.setEnabled(false);
		activity.videoInfo.liked = true;
		// increaseLikeCount runs before formatCount reads likeCount, so the text shows the raised
		// count, e.g. a count of 9 is read as 10.
		activity.videoInfo.increaseLikeCount();
		activity.commentCountView.setText(GsdVideoInfo.formatCount(activity.videoInfo.likeCount));
		activity.dismissProcess();
		activity.resultIntent.putExtra(NPStringFog.decode(""), true);
	}

	@Override
	public void onFail(int errorCode, String errorMessage) {
		activity.dismissProcess();
	}

}
