/*
 * Click handler whose only action is popping the SpecArticleCommentAddFragment page off the back
 * stack.
 */
package com.uu.gsd.sdk.ui.special;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	private SpecArticleCommentAddFragment fragment;

	CancelClickListener(SpecArticleCommentAddFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.popBackStackSafely();
	}
}
