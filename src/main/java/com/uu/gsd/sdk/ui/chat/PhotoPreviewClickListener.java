/*
 * A tap on the view this is attached to finishes PhotoPreviewActivity, closing the photo preview.
 */
package com.uu.gsd.sdk.ui.chat;

import android.view.View;

final class PhotoPreviewClickListener implements View.OnClickListener {

	private PhotoPreviewActivity activity;

	PhotoPreviewClickListener(PhotoPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
