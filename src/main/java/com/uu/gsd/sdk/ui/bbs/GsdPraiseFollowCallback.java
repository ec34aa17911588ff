/*
 * Applies a successful follow reply to the member held in this callback, then invalidates the list
 * adapter so that every row redraws with the new status.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.MemberItem;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class GsdPraiseFollowCallback extends OnSimpleJsonRequestListener {
	private GsdPraiseListFragment fragment;
	private MemberItem praiseItem;

	GsdPraiseFollowCallback(GsdPraiseListFragment fragment, Context context, MemberItem item) {
		super(context);
		this.fragment = fragment;
		praiseItem = item;
	}

	@Override
	public final void onSuccess(JSONObject json) throws JSONException {
		fragment.dismissLoading();
		json.optJSONObject(NPStringFog.decode(""));
		// Status 1 becomes 3, and any other status becomes 2; for example, a member at 0 ends at
		// 2.
		if (praiseItem.followStatus == 1) {
			praiseItem.followStatus = 3;
		} else {
			praiseItem.followStatus = 2;
		}
		fragment.adapter.notifyDataSetInvalidated();
	}

	@Override
	public final void onFail(int code, String errorString) {
		// On failure the member's status is left as it was.
		fragment.dismissLoading();
	}
}
