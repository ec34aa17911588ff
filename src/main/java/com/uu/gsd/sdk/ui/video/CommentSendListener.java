/*
 * Reply handler for sending a comment on the video page. On success it clears the input, runs the
 * fade-in animation, and reloads comments from the page returned by resetPageIndex with 1. On
 * failure it only hides loading.
 */
package com.uu.gsd.sdk.ui.video;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

final class CommentSendListener extends OnSimpleJsonRequestListener {

	private GsdVideo314Fragment fragment;

	CommentSendListener(GsdVideo314Fragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject result) throws JSONException {
		fragment.dismissLoading();
		fragment.commentInput.setText("");
		fragment.fadeInAnimator.start();
		// Reloading instead of inserting locally means the list shows the new comment as the
		// server returns it.
		fragment.loadPage(GsdVideo314Fragment.resetPageIndex(fragment, 1));
	}

	@Override
	public void onFail(int errorCode, String errorMessage) {
		fragment.dismissLoading();
	}
}
