package com.uu.gsd.sdk.ui.video;

import com.uu.gsd.sdk.adapter.TopicListAdapter2;
import com.uu.gsd.sdk.data.VideoListItem;

/**
 * Votes for a video when its row is selected in GsdVideoPlayActivity's list. It shows a progress
 * view and sends the vote, and PlayItemRequestListener updates the row afterwards.
 */
final class PlayActivityItemClickListener implements TopicListAdapter2.OnItemSelectedListener {

    final GsdVideoPlayActivity activity;

    PlayActivityItemClickListener(GsdVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int position) {
        VideoListItem video = (VideoListItem) activity.adapter.getItem(position);
        // Rows already marked selected are ignored, so the same row cannot be voted twice from
        // this list.
        if (video.selected) {
            return;
        }
        activity.showProcee();
        activity.apiClient.vote(video.avatar, new PlayItemRequestListener(this,
                activity.mContext, video));
    }

}
