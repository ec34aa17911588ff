/*
 * Closes the live list fragment by popping it off the back stack when the clicked view is tapped.
 */
package com.uu.gsd.sdk.ui.video;

import android.view.View;

final class LiveMoreItemClickListener implements View.OnClickListener {

	private GsdVideoLiveMoreFragment liveMoreFragment;

	LiveMoreItemClickListener(GsdVideoLiveMoreFragment liveMoreFragment) {
		this.liveMoreFragment = liveMoreFragment;
	}

	@Override
	public final void onClick(View v) {
		liveMoreFragment.popBackStackSafely();
	}
}
