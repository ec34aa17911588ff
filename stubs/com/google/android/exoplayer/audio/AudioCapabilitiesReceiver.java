/*
 * Stand-in for ExoPlayer 1.x, the media player the community's video player drives. A renderer can't
 * run here: this plain stand-in keeps the calls' state (tracks, position, play when ready) and plays nothing.
 */
package com.google.android.exoplayer.audio;

import android.content.Context;

/** Would tell of a change of the audio outputs; none comes here. */
public final class AudioCapabilitiesReceiver {
	public interface Listener {
		void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities);
	}

	public AudioCapabilitiesReceiver(Context context, Listener listener) {
	}

	public AudioCapabilities register() {
		return new AudioCapabilities();
	}

	public void unregister() {
	}
}
