/*
 * Share button handler that reports custom event 33 first and then starts the fragment's share
 * flow, so the event is recorded before sharing runs.
 */
package com.uu.gsd.sdk.ui.special;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class ShareClickListener implements View.OnClickListener {

	private SpecArticleDetailFragment fragment;

	ShareClickListener(SpecArticleDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		GsdSdkHelper.reportCustomEvent(33, null);
		SpecArticleDetailFragment.share(fragment);
	}

}
