/*
 * Stand-in for ExoPlayer 1.x, the media player the community's video player drives. A renderer can't
 * run here: this plain stand-in keeps the calls' state (tracks, position, play when ready) and plays nothing.
 */
package com.google.android.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer.extractor.ExtractorSampleSource;

public class MediaCodecVideoTrackRenderer extends MediaCodecTrackRenderer {
	public interface EventListener extends MediaCodecTrackRenderer.EventListener {
		void onDroppedFrames(int count, long elapsed);

		void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

		void onDrawnToSurface(Surface surface);
	}

	/**
	 * Every argument is dropped, so no dropped-frame, size or surface event ever reaches the
	 * listener.
	 */
	public MediaCodecVideoTrackRenderer(Context context, ExtractorSampleSource source, MediaCodecSelector selector,
			int videoScalingMode, long allowedJoiningTimeMs, Handler eventHandler, EventListener eventListener,
			int maxDroppedFrameCountToNotify) {
	}
}
