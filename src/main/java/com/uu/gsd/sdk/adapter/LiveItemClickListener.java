/*
 * Reports custom event 77 on each click, then passes the position fixed at construction to the
 * owner's listener. The event is reported even when no listener is set, and in that case nothing
 * else happens.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class LiveItemClickListener implements View.OnClickListener {
    private VideoHomeAdapter.SortHeaderHolder holder;
    private int position;

    LiveItemClickListener(VideoHomeAdapter.SortHeaderHolder sortHeaderHolder, int i) {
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
