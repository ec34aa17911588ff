/*
 * Stand-in for ExoPlayer 1.x, the media player the community's video player drives. A renderer can't
 * run here: this plain stand-in keeps the calls' state (tracks, position, play when ready) and plays nothing.
 */
package com.google.android.exoplayer.text;

import android.os.Looper;

import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;

public final class TextTrackRenderer extends TrackRenderer {
	/**
	 * Nothing is read, so textRenderer never receives cues.
	 */
	public TextTrackRenderer(ExtractorSampleSource source, TextRenderer textRenderer, Looper textRendererLooper) {
	}
}
