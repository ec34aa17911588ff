/*
 * Builds a control bar from a layout looked up by name and attaches it to an anchor group on
 * demand. The player is reached only through PlayerControl, whose play-when-ready flag stands for
 * playing, and the pause key's selected state mirrors that flag. show adds the bar once and then
 * reposts a single hide task, so each call restarts the countdown; hide removes both the bar and
 * the task. setAnchorView must be called before show, or show only refreshes the key.
 */
package com.uu.gsd.sdk.exoplayer.control;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer.ExoPlayer;
import com.uu.gsd.sdk.MR;

import obfuse.NPStringFog;

/**
 * The controls over a video: play/pause and the orientation key. Shown over its anchor for a time, or
 * until hidden; the play key and the space and media keys play or pause.
 */
public class VideoControllerView extends FrameLayout {
	/**
	 * Milliseconds the controls stay up after a key press: 3000 is three seconds.
	 */
	private static final int DEFAULT_TIMEOUT = 3000;

	/** The player as the controls see it. */
	public static class PlayerControl {
		private final ExoPlayer player;
		/**
		 * Package-visible so that toggleOrientation can read it; when it is null, orientation
		 * presses are dropped.
		 */
		ControllerCallback callback;

		public PlayerControl(ExoPlayer player) {
			this.player = player;
		}

		public final void setControllerCallback(ControllerCallback callback) {
			this.callback = callback;
		}

		public final boolean isPlaying() {
			// Reports the requested state, so a player that is still buffering with play requested
			// counts as playing.
			return player.getPlayWhenReady();
		}

		public final void startPlayer() {
			player.setPlayWhenReady(true);
		}

		public final void pausePlayer() {
			player.setPlayWhenReady(false);
		}
	}

	/**
	 * A single instance, so that removeCallbacks can cancel the pending hide before a new one is
	 * posted.
	 */
	private final Runnable hideTask = new HideTask(this);
	private ViewGroup anchor;
	private PlayerControl control;
	private ImageView pauseButton;
	private View orientationButton;
	/**
	 * True while this view is a child of the anchor; it keeps the view from being added twice.
	 */
	private boolean showing;

	public VideoControllerView(Context context) {
		super(context);
		// The layout inflates into this view itself, so the buttons become children of the control
		// bar.
		View view = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), this, true);
		pauseButton = (ImageView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
		pauseButton.setOnClickListener(new PauseClickListener(this));
		orientationButton = MR.getViewByIdName(context, view, NPStringFog.decode(""));
		orientationButton.setOnClickListener(new OrientationClickListener(this));
	}

	public final void setAnchorView(ViewGroup anchor) {
		this.anchor = anchor;
	}

	public final void setMediaPlayer(PlayerControl control) {
		this.control = control;
		// Sync the key at once so it shows the player's current state.
		updatePausePlay();
	}

	public final boolean isShowing() {
		return showing;
	}

	/** Shows the controls; a timeout of 0 keeps them until hidden. */
	public final void show(int timeout) {
		// With no anchor set, nothing is added and showing stays false.
		if (!showing && anchor != null) {
			anchor.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			showing = true;
		}
		updatePausePlay();
		// Drops any earlier countdown. For example, show(3000) at 0 ms and again at 2000 ms hides
		// the bar at 5000 ms, not at 3000 ms.
		removeCallbacks(hideTask);
		if (timeout != 0) {
			postDelayed(hideTask, timeout);
		}
	}

	public final void hide() {
		if (showing && anchor != null) {
			// Cancels the pending task so that a stale hide cannot fire after a later show.
			removeCallbacks(hideTask);
			anchor.removeView(this);
			showing = false;
		}
	}

	public final void syncPlayState() {
		updatePausePlay();
	}

	public final void updatePausePlay() {
		if (control != null) {
			// The key is selected while playing and unselected while paused.
			pauseButton.setSelected(control.isPlaying());
		}
	}

	public final void setOrientationIconVisible(int visibility) {
		orientationButton.setVisibility(visibility);
	}

	/**
	 * Toggles the play-when-ready flag; it does nothing until setMediaPlayer has been called.
	 */
	final void doPauseResume() {
		if (control == null) {
			return;
		}
		if (control.isPlaying()) {
			control.pausePlayer();
		} else {
			control.startPlayer();
		}
		updatePausePlay();
	}

	final void toggleOrientation() {
		// The press is dropped silently when either the player or its callback is missing.
		if (control != null && control.callback != null) {
			control.callback.toggleOrientation();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		// The toggle acts on key down only, but the matching up event is still consumed below.
		boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
		if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
				|| keyCode == KeyEvent.KEYCODE_SPACE) {
			if (down) {
				doPauseResume();
				show(DEFAULT_TIMEOUT);
			}
			return true;
		}
		// Any other key reshows the controls for the default time before normal dispatch.
		show(DEFAULT_TIMEOUT);
		return super.dispatchKeyEvent(event);
	}
}
