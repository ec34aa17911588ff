/*
 * Reports custom event 76 on each click, then passes the position fixed at construction to the
 * owner's onVideoTopPageItemClickListener. Without a listener, only the event is sent.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class VideoTopItemClickListener implements View.OnClickListener {
    private VideoHomeAdapter.TopEntriesHolder holder;
    private int position;

    VideoTopItemClickListener(VideoHomeAdapter.TopEntriesHolder topEntriesHolder, int i) {
        this.holder = topEntriesHolder;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        GsdSdkHelper.reportCustomEvent(76, null);
        if (this.holder.owner.listener != null) {
            this.holder.owner.listener.onVideoTopPageItemClickListener(this.position);
        }
    }
}
