/*
 * Back button on topic detail: pops the fragment, then notifies the back-press listener when one
 * is set.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

final class TopicDetailBackClickListener implements View.OnClickListener {

	private GsdTopicDetailFragment fragment;

	TopicDetailBackClickListener(GsdTopicDetailFragment frag) {
		fragment = frag;
	}

	@Override
	public final void onClick(View v) {
		fragment.popBackStackSafely();
		if (fragment.backPressListener != null) {
			fragment.backPressListener.onBackPressed();
		}
	}
}
