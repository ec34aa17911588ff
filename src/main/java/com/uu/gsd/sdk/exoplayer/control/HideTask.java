/*
 * A runnable the controls post with a delay so that they hide themselves when it runs.
 */
package com.uu.gsd.sdk.exoplayer.control;

final class HideTask implements Runnable {
	private VideoControllerView view;

	HideTask(VideoControllerView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		view.hide();
	}
}
