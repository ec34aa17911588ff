/*
 * Footer load callback that advances the fragment's page counter by one and requests that page of
 * reply topics.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.view.RefreshGridView;

final class ReplyTopicLoadMoreListener implements RefreshGridView.FooterLoadListener {

    private GsdReplyTopicFragment fragment;

    ReplyTopicLoadMoreListener(GsdReplyTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoad() {
        fragment.page++;
        fragment.loadTopics();
    }

}
