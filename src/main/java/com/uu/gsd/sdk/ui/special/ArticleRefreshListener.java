/*
 * Reloads an article's comments from page one, flagging a load in progress, after the comment form
 * reports a successful submission.
 */
package com.uu.gsd.sdk.ui.special;

import com.uu.gsd.sdk.listener.GsdNeedRefreshListener;

final class ArticleRefreshListener implements GsdNeedRefreshListener {
    private SpecArticleDetailFragment fragment;

    ArticleRefreshListener(SpecArticleDetailFragment f) {
        fragment = f;
    }

	@Override
	public void onNeedRefresh() {
        fragment.page = 1;
        fragment.loading = true;
        fragment.loadComments(fragment.articleId, fragment.page, 0);
	}

}
