/*
 * A click handler for the play/pause key that toggles playback through the controls and refreshes
 * the key's state.
 */
package com.uu.gsd.sdk.exoplayer.control;

import android.view.View;

final class PauseClickListener implements View.OnClickListener {
	private VideoControllerView view;

	PauseClickListener(VideoControllerView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		view.doPauseResume();
	}
}
