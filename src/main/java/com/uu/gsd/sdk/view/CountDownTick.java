/*
 * A Runnable that calls the count-down view's showAndWait each time it runs.
 */
package com.uu.gsd.sdk.view;

final class CountDownTick implements Runnable {
	private RedEnvelopeCountDownTextView view;

	CountDownTick(RedEnvelopeCountDownTextView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		view.showAndWait();
	}
}
