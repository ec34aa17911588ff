/*
 * Footer load-more handler for the play screen comments. It advances the activity's shared page
 * counter and then requests that page.
 */
package com.uu.gsd.sdk.ui.video;

import com.uu.gsd.sdk.view.RefreshGridView;

/**
 * 播放，加载更多
 */
final class PlayActivityLoadMoreListener implements RefreshGridView.FooterLoadListener {

    private GsdVideoPlayActivity activity;

    PlayActivityLoadMoreListener(GsdVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.page++;
        activity.loadComments(activity.page);
    }
}
