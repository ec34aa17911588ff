/*
 * A click ends the picking through GsdAlbumAllFragment's static finishSelection.
 */
package com.uu.gsd.sdk.ui.gallery;

import android.view.View;

final class DoneClickListener implements View.OnClickListener {
	private GsdAlbumAllFragment fragment;

	DoneClickListener(GsdAlbumAllFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		GsdAlbumAllFragment.finishSelection(fragment);
	}
}
