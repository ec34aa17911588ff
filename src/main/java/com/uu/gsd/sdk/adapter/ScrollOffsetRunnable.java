/*
 * When run, scrolls the holder's scroll view to a horizontal offset derived from item width and
 * gap, with vertical position 0.
 */
package com.uu.gsd.sdk.adapter;

final class ScrollOffsetRunnable implements Runnable {
    private VideoHomeAdapter.TopEntriesHolder holder;
    private int itemWidth;
    private int gap;

    ScrollOffsetRunnable(VideoHomeAdapter.TopEntriesHolder holder, int itemWidth, int gap) {
        this.holder = holder;
        this.itemWidth = itemWidth;
        this.gap = gap;
    }

    @Override
    public final void run() {
        // Each term is halved by integer division, so itemWidth 101 and gap 11 give 50 + 5 = 55
        // pixels.
        int offset = (this.itemWidth / 2) + (this.gap / 2);
        this.holder.scrollView.scrollTo(offset, 0);
    }
}
