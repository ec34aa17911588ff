/*
 * MediaPlayer may start only after preparing, so playback begins from this callback.
 */
package com.uu.gsd.sdk.view;

import android.media.MediaPlayer;

/** The voice is ready: it plays. */
final class PlayErrorListener implements MediaPlayer.OnPreparedListener {
	private VoicePlayWidget owner;

	PlayErrorListener(VoicePlayWidget owner) {
		this.owner = owner;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		mp.start();
	}
}
