/*
 * Clears the unread flag on every loaded item, sets the session's message count to zero and
 * redraws the list.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.data.NoticeItem;

/** Marks every notice of the list read. */
final class ClearUnreadClickListener implements View.OnClickListener {
	private GsdMsgListFragment fragment;

	ClearUnreadClickListener(GsdMsgListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Every entry must be a NoticeItem; an entry of any other type throws ClassCastException.
		for (Object item : fragment.messages) {
			((NoticeItem) item).unread = false;
		}
		SdkSession.getInstance().setMsgCount(0);
		fragment.adapter.notifyDataSetChanged();
	}
}
