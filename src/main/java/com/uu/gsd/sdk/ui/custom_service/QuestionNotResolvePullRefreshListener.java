/*
 * Pull-to-refresh callback that resets the page index to 1 and reloads that page. The reset must
 * come first because the request reads fragment.pageIndex.
 */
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
        QuestionNotResolveFragment.resetPageIndex(fragment, 1);
        QuestionNotResolveFragment.loadPage(fragment, fragment.pageIndex, false);
    }

}
