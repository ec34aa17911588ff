/*
 * Fills selectedIds first, so the empty check sees this click's choices; with none, no loading
 * shows and nothing is sent.
 */
package com.uu.gsd.sdk.view;

import android.view.View;

/** Sends the options checked, when there are any. */
final class SubmitClickListener implements View.OnClickListener {
	private VoteView view;

	SubmitClickListener(VoteView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		view.collectSelected();
		if (view.selectedIds.isEmpty()) {
			return;
		}
		view.showLoading();
		VoteView.submitVote(view);
	}
}
