/*
 * Stand-in for ExoPlayer 1.x, the media player the community's video player drives. A renderer can't
 * run here: this plain stand-in keeps the calls' state (tracks, position, play when ready) and plays nothing.
 */
package com.google.android.exoplayer;

import java.util.concurrent.CopyOnWriteArrayList;

public interface ExoPlayer {
	int STATE_IDLE = 1;
	int STATE_PREPARING = 2;
	int STATE_BUFFERING = 3;
	int STATE_READY = 4;
	int STATE_ENDED = 5;

	interface Listener {
		void onPlayerStateChanged(boolean playWhenReady, int playbackState);

		void onPlayWhenReadyCommitted();

		void onPlayerError(ExoPlaybackException error);
	}

	interface ExoPlayerComponent {
	}

	final class Factory {
		public static ExoPlayer newInstance(int rendererCount, int minBufferMs, int minRebufferMs) {
			// The buffer sizes are ignored here.
			return new Player(rendererCount);
		}
	}

	/** The player: it keeps what it is told and tells its listeners of each change of state. */
	final class Player implements ExoPlayer {
		private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<Listener>();
		private final int[] selectedTracks;
		private int state = STATE_IDLE;
		private boolean playWhenReady;
		private long position;

		Player(int rendererCount) {
			selectedTracks = new int[rendererCount];
		}

		private void setState(int newState) {
			state = newState;
			for (Listener listener : listeners) {
				listener.onPlayerStateChanged(playWhenReady, state);
			}
		}

		public void addListener(Listener listener) {
			listeners.add(listener);
		}

		public void prepare(TrackRenderer... renderers) {
			// Stays in STATE_PREPARING, whereas ExoPlayer moves on to buffering and ready as its
			// renderers prepare.
			setState(STATE_PREPARING);
		}

		public void setSelectedTrack(int rendererIndex, int trackIndex) {
			selectedTracks[rendererIndex] = trackIndex;
		}

		public int getSelectedTrack(int rendererIndex) {
			return selectedTracks[rendererIndex];
		}

		public void setPlayWhenReady(boolean playWhenReady) {
			this.playWhenReady = playWhenReady;
			// Notifies listeners even when the flag is unchanged and never sends
			// onPlayWhenReadyCommitted, both unlike ExoPlayer.
			setState(state);
		}

		public boolean getPlayWhenReady() {
			return playWhenReady;
		}

		public void seekTo(long positionMs) {
			position = positionMs;
		}

		/**
		 * Stays where seekTo put it, whereas ExoPlayer's position advances during playback.
		 */
		public long getCurrentPosition() {
			return position;
		}

		public long getDuration() {
			return -1;
		}

		public int getPlaybackState() {
			return state;
		}

		public void stop() {
			setState(STATE_IDLE);
		}

		public void release() {
			listeners.clear();
			state = STATE_IDLE;
		}

		/**
		 * The message is dropped, whereas ExoPlayer hands it to the target component.
		 */
		public void sendMessage(ExoPlayerComponent target, int messageType, Object message) {
		}

		public void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message) {
		}
	}

	void addListener(Listener listener);

	void prepare(TrackRenderer... renderers);

	void setSelectedTrack(int rendererIndex, int trackIndex);

	int getSelectedTrack(int rendererIndex);

	void setPlayWhenReady(boolean playWhenReady);

	boolean getPlayWhenReady();

	void seekTo(long positionMs);

	long getCurrentPosition();

	long getDuration();

	int getPlaybackState();

	void stop();

	void release();

	void sendMessage(ExoPlayerComponent target, int messageType, Object message);

	void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message);
}
