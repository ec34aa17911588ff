/*
 * Screen-change callback for the player fragment. It suspends the player first and then leaves
 * full-screen mode.
 */
package com.uu.gsd.sdk.ui.video;

import com.uu.gsd.sdk.listener.GsdChangeScreenListener;

final class PlayerScreenChangeListener implements GsdChangeScreenListener {

	private GsdVideoPlayerFragment fragment;
	
	PlayerScreenChangeListener(GsdVideoPlayerFragment fragment) {
		this.fragment = fragment;
	}
	
    @Override
    public void onChangeScreen() {
        fragment.player.suspend();
        GsdVideoPlayerFragment.exitFullScreen(fragment);
    }
}
