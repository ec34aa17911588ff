/*
 * Click listener for photo preview pages, created with the pager adapter.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

/** A tap on a previewed photo: the preview is only browsed, so nothing happens. */
final class PreviewImageClickListener implements View.OnClickListener {
	/**
	 * The adapter argument is never stored and no state is kept, so one instance could serve every
	 * page.
	 */
	PreviewImageClickListener(GsdPreViewPagerAdapter adapter) {
	}

	@Override
	public final void onClick(View v) {
	}
}
