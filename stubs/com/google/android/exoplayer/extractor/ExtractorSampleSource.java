/*
 * Stand-in for ExoPlayer 1.x, the media player the community's video player drives. A renderer can't
 * run here: this plain stand-in keeps the calls' state (tracks, position, play when ready) and plays nothing.
 */
package com.google.android.exoplayer.extractor;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

import java.io.IOException;

public final class ExtractorSampleSource {
	public interface EventListener {
		void onLoadError(int sourceId, IOException e);
	}

	/**
	 * Nothing is loaded, so onLoadError is never called.
	 */
	public ExtractorSampleSource(Uri uri, DefaultUriDataSource dataSource, DefaultAllocator allocator,
			int requestedBufferSize, Handler eventHandler, EventListener eventListener, int eventSourceId) {
	}
}
