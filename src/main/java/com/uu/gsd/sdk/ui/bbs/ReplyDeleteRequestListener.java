/*
 * Response handler for deleting one reply from a topic's detail page. It keeps the list position
 * of the deleted reply and, on success, shows a toast and removes that row from the shared replies
 * list.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class ReplyDeleteRequestListener extends OnSimpleJsonRequestListener {

	private GsdTopicDetailFragment fragment;
	private int position;

	ReplyDeleteRequestListener(GsdTopicDetailFragment frag, Context context, int pos) {
		super(context);
		fragment = frag;
		position = pos;
	}

	@Override
	public final void onSuccess(JSONObject json) throws JSONException {
		fragment.dismissLoading();
		ToastUtil.ToastShort(fragment.context,
				MR.getStringByName(fragment.context, NPStringFog.decode("")));
		// position must still be a valid index into replies when the response arrives, since
		// List.remove(int) throws IndexOutOfBoundsException otherwise; the adapter is notified
		// after the removal so the row disappears.
		fragment.replies.remove(position);
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public final void onFail(int code, String msg) {
		fragment.dismissLoading();
	}
}
