/*
 * Handles taps on the fourth button of a VideoListAdapter button row. It calls onFourthClick on
 * the holder's adapter listener when one is set and reports no event.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class QuaternaryActionClickListener implements View.OnClickListener
{
    private VideoListAdapter.ButtonRowHolder holder;
    QuaternaryActionClickListener(VideoListAdapter.ButtonRowHolder holder, VideoListAdapter adapter) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onFourthClick();
        }
    }
}
