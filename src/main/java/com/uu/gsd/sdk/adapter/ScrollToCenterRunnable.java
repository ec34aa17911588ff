/*
 * Scrolls the landscape item row sideways by half an item width plus half the margin, with each
 * half rounded down on its own; for example, a 450px item and a 30px margin give 225 + 15 = 240px.
 */
package com.uu.gsd.sdk.adapter;

final class ScrollToCenterRunnable implements Runnable {
    
    private VideoListAdapter.HorizontalListHolder holder;
    private int itemWidth;
    private int centerOffset;
    
	ScrollToCenterRunnable(VideoListAdapter.HorizontalListHolder holder, int itemWidth, int centerOffset) {
		super();
		this.holder=holder;
		this.itemWidth=itemWidth;
		this.centerOffset=centerOffset;
	}
	
	@Override
	public final void run() {
		holder.scrollView.scrollTo(itemWidth/2+centerOffset/2, 0);
	}
}
