/*
 * Tab listener that switches the forum page to its rank tab through a static helper on the
 * fragment.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

final class RankTabClickListener implements View.OnClickListener {
	private GsdBbsFragment fragment;

	RankTabClickListener(GsdBbsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		GsdBbsFragment.showRankTab(fragment);
	}
}
