/*
 * Stand-in for ExoPlayer 1.x, the media player the community's video player drives. A renderer can't
 * run here: this plain stand-in keeps the calls' state (tracks, position, play when ready) and plays nothing.
 */
package com.google.android.exoplayer.upstream;

public final class DefaultAllocator {
	public DefaultAllocator(int individualAllocationSize) {
	}
}
