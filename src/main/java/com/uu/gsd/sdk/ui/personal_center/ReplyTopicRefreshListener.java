/*
 * Refresh callback that resets the fragment to page 1 and reloads the reply topics, using the same
 * footer interface as load-more.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.view.RefreshGridView;

final class ReplyTopicRefreshListener implements RefreshGridView.FooterLoadListener {

    private GsdReplyTopicFragment fragment;

    ReplyTopicRefreshListener(GsdReplyTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoad() {
        GsdReplyTopicFragment.resetPage(fragment, 1);
        fragment.loadTopics();
    }

}
