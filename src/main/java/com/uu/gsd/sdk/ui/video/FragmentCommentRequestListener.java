/*
 * Reply handler for posting a comment from the video player page. On success it toasts, reports
 * custom event 192, shows the footer, clears the input, adds one to the video's comment count, and
 * reloads the comments. On failure it only hides loading.
 */
package com.uu.gsd.sdk.ui.video;

import android.content.Context;
import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class FragmentCommentRequestListener extends OnSimpleJsonRequestListener {
	private GsdVideoPlayerFragment playerFragment;

	FragmentCommentRequestListener(GsdVideoPlayerFragment fragment,
			Context context) {
		super(context);
		this.playerFragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject result) throws JSONException {
		ToastUtil.ToastShort(playerFragment.context, MR.getStringByName(playerFragment.context, NPStringFog.decode("")));
		GsdSdkHelper.reportCustomEvent(192, null);
		playerFragment.footerView.setVisibility(View.VISIBLE);
		playerFragment.dismissLoading();
		playerFragment.commentInput.setText(NPStringFog.decode(""));
		// The count is raised locally by one rather than read back from the reply.
		playerFragment.videoInfo.addCommentCount(1);
		// setPageToFirst is called with 1 before page is read, so loadComments starts again from
		// the first page and the new comment can appear.
		GsdVideoPlayerFragment.setPageToFirst(playerFragment, 1);
		playerFragment.loadComments(playerFragment.page);
	}

	@Override
	public void onFail(int errorCode, String errorMessage) {
		playerFragment.dismissLoading();
	}
}
