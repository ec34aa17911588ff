/*
 * Handles taps on the third button of a VideoListAdapter button row. It reports custom event 10,
 * then calls onThirdClick on the holder's adapter listener if one is set.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class TertiaryActionClickListener implements View.OnClickListener {
    private VideoListAdapter.ButtonRowHolder holder;
    TertiaryActionClickListener(VideoListAdapter.ButtonRowHolder holder, VideoListAdapter adapter) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        GsdSdkHelper.reportCustomEvent(10, null);
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onThirdClick();
        }
    }
}
