/*
 * Refresh handler that resets paging to page 1 and reloads comments in mode 0, so
 * ArticleListRequestListener replaces the list rather than appending to it.
 */
package com.uu.gsd.sdk.ui.special;

import com.uu.gsd.sdk.view.RefreshGridView;

final class RefreshListener implements RefreshGridView.FooterLoadListener {

	private SpecArticleDetailFragment fragment;

	RefreshListener(SpecArticleDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final void onLoad() {
		fragment.page = 1;
		fragment.loadComments(fragment.articleId, fragment.page, 0);
	}
}
