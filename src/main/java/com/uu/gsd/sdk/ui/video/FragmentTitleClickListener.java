/*
 * Closes the video player fragment when its title bar is clicked, by popping it off the back
 * stack.
 */
package com.uu.gsd.sdk.ui.video;

import android.view.View;

final class FragmentTitleClickListener implements View.OnClickListener {

	private GsdVideoPlayerFragment fragment;

	FragmentTitleClickListener(GsdVideoPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.popBackStackSafely();
	}
}
