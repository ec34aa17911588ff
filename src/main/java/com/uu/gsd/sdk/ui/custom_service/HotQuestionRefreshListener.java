/*
 * Footer load handler that asks HotQuestionFragment to load questions; it passes no page number,
 * so paging is up to loadQuestions.
 */
package com.uu.gsd.sdk.ui.custom_service;

import com.uu.gsd.sdk.view.RefreshGridView;

final class HotQuestionRefreshListener implements RefreshGridView.FooterLoadListener {

    private HotQuestionFragment fragment;

    HotQuestionRefreshListener(HotQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoad() {
        fragment.loadQuestions();
    }
}
