/*
 * A click handler that forwards the orientation key's press to its controls, which pass it on to
 * the player's callback if one is set.
 */
package com.uu.gsd.sdk.exoplayer.control;

import android.view.View;

final class OrientationClickListener implements View.OnClickListener {
	private VideoControllerView view;

	OrientationClickListener(VideoControllerView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		view.toggleOrientation();
	}
}
