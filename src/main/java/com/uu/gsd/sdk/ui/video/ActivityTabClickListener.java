/*
 * Click handler that closes the whole VideoAndLiveActivity with finish, not just one fragment.
 */
package com.uu.gsd.sdk.ui.video;

import android.view.View;

final class ActivityTabClickListener implements View.OnClickListener {

	private VideoAndLiveActivity activity;

	ActivityTabClickListener(VideoAndLiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
