/*
 * Player event callback for the player fragment. Event codes 1 and 2 both leave full-screen mode,
 * but only code 1 also reports analytics event 93. Any other code is logged as an error under the
 * fragment's tag.
 */
package com.uu.gsd.sdk.ui.video;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.exoplayer.GsdVideoPlayer;
import com.uu.gsd.sdk.utils.LogUtil;

import obfuse.NPStringFog;

final class PlayerStateListener2 implements GsdVideoPlayer.OnPlayerEventListener {

	private GsdVideoPlayerFragment fragment;
	
	PlayerStateListener2(GsdVideoPlayerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPlayToggle(boolean playing) {
	}

	@Override
	public void onPlayerEvent(int message) {
		if (1 == message) {
			GsdSdkHelper.reportCustomEvent(93, null);
			GsdVideoPlayerFragment.exitFullScreen(fragment);
		} else if (2 == message) {
            GsdVideoPlayerFragment.exitFullScreen(fragment);
		} else {
			LogUtil.e(fragment.tag, NPStringFog.decode(""));
		}
	}
}
