/*
 * A Runnable that holds a FiveLine and calls its startAnimation each time it runs.
 */
package com.uu.gsd.sdk.view;

/** Runs the waveform's animation once more. */
final class AnimationRestartTask implements Runnable {
	private FiveLine owner;

	AnimationRestartTask(FiveLine owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.startAnimation();
	}
}
