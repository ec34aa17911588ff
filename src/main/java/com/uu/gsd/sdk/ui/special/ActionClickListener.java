/*
 * Click handler for the comment action: when the fragment's real-name check returns true the click
 * is dropped; otherwise it opens the comment-add screen and reports custom event 37.
 */
package com.uu.gsd.sdk.ui.special;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class ActionClickListener implements View.OnClickListener {

	private SpecArticleDetailFragment fragment;
	
	ActionClickListener(SpecArticleDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		if (GsdSdkHelper.checkRealNameAuthFromFragment(fragment)) {
			return;
		}
		
		SpecArticleDetailFragment.openCommentAdd(fragment);
		GsdSdkHelper.reportCustomEvent(37, null);
	}
}
