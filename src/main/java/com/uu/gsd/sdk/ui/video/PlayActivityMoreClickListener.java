/*
 * Click handler on the play screen that opens the comments through the activity's static
 * showComments helper.
 */
package com.uu.gsd.sdk.ui.video;

import android.view.View;

final class PlayActivityMoreClickListener implements View.OnClickListener {

	private GsdVideoPlayActivity activity;
	
	PlayActivityMoreClickListener(GsdVideoPlayActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		GsdVideoPlayActivity.showComments(activity);
	}

}
