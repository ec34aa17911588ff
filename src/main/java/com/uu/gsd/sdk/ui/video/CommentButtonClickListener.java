/*
 * Opens the comment input by starting the slide-in animation, then gives the input focus so typing
 * can begin.
 */
package com.uu.gsd.sdk.ui.video;

import android.view.View;

final class CommentButtonClickListener implements View.OnClickListener {

	private GsdVideo314Fragment fragment;

	CommentButtonClickListener(GsdVideo314Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.slideInAnimator.start();
		fragment.commentInput.requestFocus();
	}
}
