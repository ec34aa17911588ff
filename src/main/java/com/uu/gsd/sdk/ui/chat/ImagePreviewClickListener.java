/*
 * A tap on the picture view finishes DisplayOrgPicActivity, closing the full-size picture.
 */
package com.uu.gsd.sdk.ui.chat;

import android.view.View;

final class ImagePreviewClickListener implements View.OnClickListener {

	private DisplayOrgPicActivity activity;

	ImagePreviewClickListener(DisplayOrgPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
