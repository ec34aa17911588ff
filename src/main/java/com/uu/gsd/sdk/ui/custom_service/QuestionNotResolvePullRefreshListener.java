package com.uu.gsd.sdk.ui.custom_service;

import com.uu.gsd.sdk.view.RefreshGridView;

/**
 * @Desc 下拉刷新
 */
final class QuestionNotResolvePullRefreshListener implements RefreshGridView.FooterLoadListener {

    private QuestionNotResolveFragment fragment;

    QuestionNotResolvePullRefreshListener(QuestionNotResolveFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onLoad() {
        fragment.setPageIndex(1);
        fragment.loadQuestions(fragment.pageIndex, false);
    }

}
