/*
 * Reports custom event 149 and then calls the owner's onVideoLiveMoreListener. Only the call is
 * skipped when the owner has no listener, and the event is sent either way.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class LiveMoreClickListener implements View.OnClickListener {
    private VideoHomeAdapter.SortHeaderHolder holder;

    LiveMoreClickListener(VideoHomeAdapter.SortHeaderHolder sortHeaderHolder) {
        this.holder = sortHeaderHolder;
    }

    @Override
    public final void onClick(View view) {
        GsdSdkHelper.reportCustomEvent(149, null);
        if (this.holder.owner.listener != null) {
            this.holder.owner.listener.onVideoLiveMoreListener();
        }
    }
}
