package com.uu.gsd.sdk.adapter;

final class ScrollOffsetRunnable implements Runnable {
    private VideoHomeAdapter.TopEntriesHolder holder;
    private int itemWidth;
    private int gap;

    ScrollOffsetRunnable(VideoHomeAdapter.TopEntriesHolder topEntriesHolder, int i, int i2) {
        this.holder = topEntriesHolder;
        this.itemWidth = i;
        this.gap = i2;
    }

    @Override
    public final void run() {
        int offset = (this.itemWidth / 2) + (this.gap / 2);
        this.holder.scrollView.scrollTo(offset, 0);
    }
}
