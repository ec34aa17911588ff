/*
 * Handles taps on the first button of a VideoListAdapter button row. It reports custom event 8,
 * then calls onHeaderClick on the adapter listener reached through the row holder, if one is set.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class PrimaryActionClickListener implements View.OnClickListener
{
    private VideoListAdapter.ButtonRowHolder holder;
    PrimaryActionClickListener(VideoListAdapter.ButtonRowHolder holder , VideoListAdapter adapter) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        GsdSdkHelper.reportCustomEvent(8, null);
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onHeaderClick();
        }
    }
}
