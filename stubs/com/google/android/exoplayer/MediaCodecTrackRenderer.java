/*
 * Stand-in for ExoPlayer 1.x, the media player the community's video player drives. A renderer can't
 * run here: this plain stand-in keeps the calls' state (tracks, position, play when ready) and plays nothing.
 */
package com.google.android.exoplayer;

import android.media.MediaCodec;

public abstract class MediaCodecTrackRenderer extends TrackRenderer {
	public final CodecCounters codecCounters = new CodecCounters();

	public static class DecoderInitializationException extends Exception {
	}

	public interface EventListener {
		void onDecoderInitializationError(DecoderInitializationException e);

		void onCryptoError(MediaCodec.CryptoException e);

		void onDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);
	}
}
