/*
 * Handles the answer to a delete request from the topic-detail screen. Success dismisses loading,
 * shows a toast from a named string resource and pops the screen. Failure only dismisses loading,
 * shows no message and leaves the user on the page.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class TopicDeleteRequestListener extends OnSimpleJsonRequestListener {

	private GsdTopicDetailFragment fragment;

	TopicDeleteRequestListener(GsdTopicDetailFragment frag, Context context) {
		super(context);
		fragment = frag;
	}

	@Override
	public final void onSuccess(JSONObject json) throws JSONException {
		fragment.dismissLoading();
		ToastUtil.ToastShort(fragment.context,
				MR.getStringByName(fragment.context, NPStringFog.decode("")));
		fragment.popBackStackSafely();
	}

	@Override
	public final void onFail(int code, String msg) {
		fragment.dismissLoading();
	}
}
