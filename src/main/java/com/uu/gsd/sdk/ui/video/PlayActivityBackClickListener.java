/*
 * Back button handler for the video play screen that passes each click on to the activity's own
 * back-press handling.
 */
package com.uu.gsd.sdk.ui.video;

import android.view.View;

final class PlayActivityBackClickListener implements View.OnClickListener {

	private GsdVideoPlayActivity activity;
	
	PlayActivityBackClickListener(GsdVideoPlayActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
