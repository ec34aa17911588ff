/*
 * Footer load callback that adds one to the page index before requesting that page, so pages are
 * fetched as 1, 2, 3 in order.
 */
package com.uu.gsd.sdk.ui.custom_service;

import com.uu.gsd.sdk.view.RefreshGridView;

/**
 * @Desc 上拉加载更多
 */
final class QuestionNotResolveLoadMoreListener implements RefreshGridView.FooterLoadListener {

    private QuestionNotResolveFragment fragment;

    QuestionNotResolveLoadMoreListener(QuestionNotResolveFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onLoad() {
        fragment.pageIndex++;
        QuestionNotResolveFragment.loadPage(fragment, fragment.pageIndex, false);
    }

}
