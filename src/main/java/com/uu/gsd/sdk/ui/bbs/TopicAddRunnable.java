/*
 * Runnable that closes the topic form's loading dialog; run it on the UI thread.
 */
package com.uu.gsd.sdk.ui.bbs;

/** Closes the upload's progress dialog on the UI thread. */
final class TopicAddRunnable implements Runnable {
	private GsdTopicAddFragment fragment;

	TopicAddRunnable(GsdTopicAddFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		// loadingDialog is null when no dialog was created, and then the dismiss is skipped.
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.dismiss();
		}
	}
}
