/*
 * Footer load callback that increments the page number and requests the new page, so a list at
 * page 2 fetches page 3.
 */
package com.uu.gsd.sdk.ui.custom_service;

import com.uu.gsd.sdk.view.RefreshGridView;

/**
 * @Desc 上拉加载更多
 */
final class QuestionResolvedLoadMoreListener implements RefreshGridView.FooterLoadListener {

    private QuestionResolvedFragment fragment;

    QuestionResolvedLoadMoreListener(QuestionResolvedFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onLoad() {
        fragment.page++;
        QuestionResolvedFragment.requestPage(fragment, fragment.page, false);
    }

}
