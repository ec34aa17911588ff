/*
 * Click handler that toggles GsdVideoPlayActivity's comment panel through its static
 * toggleCommentPanel.
 */
package com.uu.gsd.sdk.ui.video;

import android.view.View;

final class DownloadClickListener implements View.OnClickListener {

	private GsdVideoPlayActivity activity;

	DownloadClickListener(GsdVideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GsdVideoPlayActivity.toggleCommentPanel(activity);
	}
}
