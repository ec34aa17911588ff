/*
 * Pull-to-refresh callback for the resolved list. It resets the page to 1 before the request, so
 * requestPage receives page 1 rather than the last loaded page.
 */
package com.uu.gsd.sdk.ui.custom_service;

import com.uu.gsd.sdk.view.RefreshGridView;

/**
 * @Desc 下拉刷新
 */
final class QuestionResolvedPullRefreshListener implements RefreshGridView.FooterLoadListener {

    private QuestionResolvedFragment fragment;

    QuestionResolvedPullRefreshListener(QuestionResolvedFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onLoad() {
        // 重置页码
        QuestionResolvedFragment.resetPage(fragment, 1);
        QuestionResolvedFragment.requestPage(fragment, fragment.page, false);
    }

}
