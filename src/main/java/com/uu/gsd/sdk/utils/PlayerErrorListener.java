/*
 * Logs the what and extra codes of a playback error, then resets the player.
 */
package com.uu.gsd.sdk.utils;

import android.media.MediaPlayer;

import obfuse.NPStringFog;

/** A voice that can't be played is logged and the player is made ready for the next one. */
final class PlayerErrorListener implements MediaPlayer.OnErrorListener {

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		LogUtil.e(NPStringFog.decode(""), NPStringFog.decode("") + what + NPStringFog.decode("") + extra);
		mp.reset();
		// Returning true marks the error as handled, so MediaPlayer does not go on to call the
		// completion listener.
		return true;
	}
}
