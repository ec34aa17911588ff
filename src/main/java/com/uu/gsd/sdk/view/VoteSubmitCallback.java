/*
 * Handles the answer to a vote request: success and failure both hide the loading view, and only
 * success asks clickListener to refresh.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONObject;

/** The vote was counted: the topic is loaded again to show the results. */
final class VoteSubmitCallback extends OnSimpleJsonRequestListener {
	private VoteView view;

	VoteSubmitCallback(VoteView view, Context context) {
		super(context);
		this.view = view;
	}

	@Override
	public final void onSuccess(JSONObject json) {
		view.hideLoading();
		if (view.clickListener != null) {
			view.clickListener.onRefresh();
		}
	}

	@Override
	public final void onFail(int code, String message) {
		view.hideLoading();
	}
}
