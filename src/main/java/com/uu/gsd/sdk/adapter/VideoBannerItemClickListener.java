/*
 * Reports a tap on a banner item to the adapter's onItemClickListener, using the position captured
 * at construction, null parent and view and id 0. Without a listener the tap is dropped.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class VideoBannerItemClickListener implements View.OnClickListener {
    private GsdVideoBannerAdapter adapter;
    private int position;

    VideoBannerItemClickListener(GsdVideoBannerAdapter gsdVideoBannerAdapter, int i) {
        this.adapter = gsdVideoBannerAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.onItemClickListener != null) {
            this.adapter.onItemClickListener.onItemClick(null, null, this.position, 0L);
        }
    }
}
