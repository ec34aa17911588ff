/*
 * Response handler for the forum page's unread count. It stores the count in the session, then
 * reads the session's unread message info back into the fragment.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;
import android.view.View;

import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.MsgUnReadInfo;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

/** The unread notices of the forum page: the badge shows while there are some. */
final class UnreadInfoCallback extends OnSimpleJsonRequestListener {
	private GsdBbsFragment fragment;

	UnreadInfoCallback(GsdBbsFragment fragment, Context context, boolean showError) {
		// showError is passed unchanged to the base listener.
		super(context, showError);
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(JSONObject json) throws JSONException {
		MsgUnReadInfo info = MsgUnReadInfo.parse(json.optJSONObject(NPStringFog.decode("")));
		// If parse returns null, for example for a missing data object, nothing is updated.
		if (info == null) {
			return;
		}
		SdkSession.getInstance().setMsgCount(info.unreadCount);
		fragment.unreadInfo = SdkSession.getInstance().getUnreadMessageInfo();
		// The notice view is shown on every successful parse, even with zero unread. Only the
		// badge follows the count: 3 shows it, while 0 sets GONE so it takes no space.
		fragment.noticeView.setVisibility(View.VISIBLE);
		fragment.msgBadge.setVisibility(info.unreadCount > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public final void onFail(int code, String message) {
	}
}
