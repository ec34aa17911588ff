/*
 * Applies a successful unfollow reply to the member in place and notifies the adapter; on failure
 * only the loading indicator goes away.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.MemberItem;

import org.json.JSONException;
import org.json.JSONObject;

/** A member unfollowed: a mutual follow (3) goes back to "follows me" (1), any other to none (0). */
final class GsdPraiseUnfollowCallback extends OnSimpleJsonRequestListener {
	private GsdPraiseListFragment fragment;
	private MemberItem item;

	GsdPraiseUnfollowCallback(GsdPraiseListFragment fragment, Context context, MemberItem item) {
		super(context);
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public final void onSuccess(JSONObject json) throws JSONException {
		fragment.dismissLoading();
		// Status 2, like any status other than 3, also drops to 0.
		item.followStatus = item.followStatus == 3 ? 1 : 0;
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public final void onFail(int code, String message) {
		fragment.dismissLoading();
	}
}
