package com.uu.gsd.sdk.adapter;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class LiveItemClickListener implements View.OnClickListener {
    private VideoListPanel.SortHeaderHolder holder;
    private int position;

    LiveItemClickListener(VideoListPanel.SortHeaderHolder sortHeaderHolder, int i) {
        this.holder = sortHeaderHolder;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        GsdSdkHelper.reportCustomEvent(77, null);
        if (this.holder.owner.listener != null) {
            this.holder.owner.listener.onVideoLiveItemClickListener(this.position);
        }
    }
}
