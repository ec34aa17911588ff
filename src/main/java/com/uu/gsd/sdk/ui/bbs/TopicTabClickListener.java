/*
 * Tab listener that switches the forum page back to its topic list by calling the fragment's
 * showTopicList.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

final class TopicTabClickListener implements View.OnClickListener {
	private GsdBbsFragment fragment;

	TopicTabClickListener(GsdBbsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.showTopicList();
	}
}
