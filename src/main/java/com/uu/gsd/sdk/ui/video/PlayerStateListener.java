package com.uu.gsd.sdk.ui.video;

import android.view.View;

import com.uu.gsd.sdk.exoplayer.GsdVideoPlayer;

/**
 * Mirrors the player's play state onto GsdVideoPlayActivity's playerContainer: visible while
 * playback is wanted, gone otherwise.
 */
final class PlayerStateListener implements GsdVideoPlayer.OnPlayerEventListener {
	
	private GsdVideoPlayActivity activity;

	PlayerStateListener(GsdVideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPlayToggle(boolean playWhenReady) {
		activity.playerContainer.setVisibility(playWhenReady ? View.VISIBLE
				: View.GONE);
	}

	@Override
	public final void onPlayerEvent(int reason) {
	}
	
}
