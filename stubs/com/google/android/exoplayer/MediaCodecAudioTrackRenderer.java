/*
 * Stand-in for ExoPlayer 1.x, the media player the community's video player drives. A renderer can't
 * run here: this plain stand-in keeps the calls' state (tracks, position, play when ready) and plays nothing.
 */
package com.google.android.exoplayer;

import android.os.Handler;

import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioTrack;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;

public class MediaCodecAudioTrackRenderer extends MediaCodecTrackRenderer {
	public interface EventListener extends MediaCodecTrackRenderer.EventListener {
		void onAudioTrackInitializationError(AudioTrack.InitializationException e);

		void onAudioTrackWriteError(AudioTrack.WriteException e);

		void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);
	}

	/**
	 * Every argument is dropped, so none of the listener's audio or decoder events is ever raised.
	 */
	public MediaCodecAudioTrackRenderer(ExtractorSampleSource source, MediaCodecSelector selector, Object drmSessionManager,
			boolean playClearSamplesWithoutKeys, Handler eventHandler, EventListener eventListener,
			AudioCapabilities audioCapabilities, int streamType) {
	}
}
