/*
 * Handles the reply after a comment is posted from the play activity: it toasts, resets the player
 * and input, bumps the counts and reloads the comments; a failure only hides the progress dialog.
 */
package com.uu.gsd.sdk.ui.video;

import android.content.Context;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class PlayActivitySendCommentListener extends OnSimpleJsonRequestListener {
	
	private GsdVideoPlayActivity activity;
	
	PlayActivitySendCommentListener(GsdVideoPlayActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onSuccess(JSONObject json) throws JSONException {
		ToastUtil
				.ToastShort(
						activity.mContext,
						MR.getStringByName(
								activity.mContext,
								NPStringFog.decode("")));

		GsdSdkHelper.reportCustomEvent(192, null);

		activity.resetPlayer();
		activity.dismissProcess();

		activity.commentInput.setText(NPStringFog.decode(""));
		// One comment is added to the stored count before the title is rebuilt from
		// getCommentText, so the title shows the new total.
		activity.videoInfo.addCommentCount(1);
		GsdVideoPlayActivity.setTitleTextOf(activity, activity.videoInfo.getCommentText());

		// counter counts comments posted in this activity and is put in resultIntent each time, so
		// after two posts the extra holds 2.
		activity.counter++;
		activity.resultIntent.putExtra(NPStringFog.decode(""),
				activity.counter);

		// Comments reload from page 1 so the new comment appears, and the page is set to 1 so
		// later footer loads continue from there.
		GsdVideoPlayActivity.loadCommentsOf(activity, 1);
		GsdVideoPlayActivity.setPageToFirst(activity, 1);
	}

	@Override
	public final void onFail(int errCode, String errorMsg) {
		activity.dismissProcess();
	}
	
}
