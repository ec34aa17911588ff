/*
 * Leaves the praise list by popping the fragment back stack when the title bar is clicked.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

final class GsdPraiseTitleClickListener implements View.OnClickListener {
	private GsdPraiseListFragment fragment;

	GsdPraiseTitleClickListener(GsdPraiseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.popBackStackSafely();
	}
}
