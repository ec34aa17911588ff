/*
 * Click handler on the play screen that also routes each click to the activity's static
 * praiseVideo helper.
 */
package com.uu.gsd.sdk.ui.video;

import android.view.View;

final class PlayActivityToggleClickListener implements View.OnClickListener {

	private GsdVideoPlayActivity activity;
	
	PlayActivityToggleClickListener(GsdVideoPlayActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		GsdVideoPlayActivity.praiseVideo(activity);
	}

}
