/*
 * Click handler for the player fragment that sends a comment. Before sending, it runs a real-name
 * check and reports analytics event 90.
 */
package com.uu.gsd.sdk.ui.video;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class PlayerFavoriteClickListener implements View.OnClickListener {

	private GsdVideoPlayerFragment fragment;
	
	PlayerFavoriteClickListener(GsdVideoPlayerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// A true result from the check ends the click before the event is reported or anything is
		// sent.
		if(GsdSdkHelper.checkRealNameAuthFromFragment(fragment)){return;};
		GsdSdkHelper.reportCustomEvent(90, null);
		GsdVideoPlayerFragment.sendComment(fragment);
	}
}
