/*
 * Called by MediaPlayer when playback reaches the end; the player itself is left as it is and only
 * the owner's waveform changes.
 */
package com.uu.gsd.sdk.view;

import android.media.MediaPlayer;

/** The voice ended: the waveform stops moving. */
final class PlayCompletionListener implements MediaPlayer.OnCompletionListener {
	private VoicePlayWidget owner;

	PlayCompletionListener(VoicePlayWidget owner) {
		this.owner = owner;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		owner.waveform.enableStaticMode();
	}
}
