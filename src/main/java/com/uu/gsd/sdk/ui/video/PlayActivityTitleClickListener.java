/*
 * Click handler on the play screen that passes each click to the activity's static praiseVideo
 * helper.
 */
package com.uu.gsd.sdk.ui.video;

import android.view.View;

/**
 * 播放界面播放暂停
 */
final class PlayActivityTitleClickListener implements View.OnClickListener {

	private GsdVideoPlayActivity activity;
	
	PlayActivityTitleClickListener(GsdVideoPlayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		GsdVideoPlayActivity.praiseVideo(activity);
	}
}
