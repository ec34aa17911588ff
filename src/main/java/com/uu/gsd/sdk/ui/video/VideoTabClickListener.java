/*
 * Switches the video-and-live activity to its video tab when the tab view is clicked.
 */
package com.uu.gsd.sdk.ui.video;

import android.view.View;

final class VideoTabClickListener implements View.OnClickListener {

	private VideoAndLiveActivity activity;

	VideoTabClickListener(VideoAndLiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectVideoTab();
	}
}
