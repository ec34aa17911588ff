/*
 * Click listener on the forum page's unread notice; it clears the unread badge through a static
 * fragment helper.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

final class UnreadClickListener implements View.OnClickListener {
	private GsdBbsFragment fragment;

	UnreadClickListener(GsdBbsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		GsdBbsFragment.clearUnreadBadge(fragment);
	}
}
