/*
 * A tap on a page calls onPhotoClick on the pager adapter's listener, with no arguments; without a
 * listener nothing happens.
 */
package com.uu.gsd.sdk.ui.gallery;

import android.view.View;

final class PhotoPageClickListener implements View.OnClickListener {
	private GsdPhotoPagerAdapter adapter;

	PhotoPageClickListener(GsdPhotoPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onPhotoClick();
		}
	}
}
