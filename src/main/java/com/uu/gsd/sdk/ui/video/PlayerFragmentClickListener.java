/*
 * Click handler in the player fragment that switches the player into full-screen through the
 * fragment's static helper.
 */
package com.uu.gsd.sdk.ui.video;

import android.view.View;

final class PlayerFragmentClickListener implements View.OnClickListener {

	private GsdVideoPlayerFragment fragment;
	
	PlayerFragmentClickListener(GsdVideoPlayerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		GsdVideoPlayerFragment.enterFullScreen(fragment);
	}
}
