/*
 * Click handler whose only action is popping the SpecArticleDetailFragment page off the back
 * stack.
 */
package com.uu.gsd.sdk.ui.special;

import android.view.View;

final class ArticleBackClickListener implements View.OnClickListener {

	private SpecArticleDetailFragment fragment;

	ArticleBackClickListener(SpecArticleDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.popBackStackSafely();
	}
}
