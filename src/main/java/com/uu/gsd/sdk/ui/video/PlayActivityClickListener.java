/*
 * Click handler on the video play screen that hands every click to the activity to reset its
 * player.
 */
package com.uu.gsd.sdk.ui.video;

import android.view.View;

final class PlayActivityClickListener implements View.OnClickListener {

	private GsdVideoPlayActivity activity;
	
	PlayActivityClickListener(GsdVideoPlayActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.resetPlayer();
	}

}
