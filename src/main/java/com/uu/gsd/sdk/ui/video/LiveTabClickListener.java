/*
 * Switches the video-and-live activity to its live tab when the tab view is clicked.
 */
package com.uu.gsd.sdk.ui.video;

import android.view.View;

final class LiveTabClickListener implements View.OnClickListener {

	private VideoAndLiveActivity activity;

	LiveTabClickListener(VideoAndLiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectLiveTab();
	}
}
