/*
 * The Runnable the auto-scrolling pager posts; each run calls scrollOnce, which posts it again.
 */
package com.uu.gsd.sdk.view;

final class AutoScrollTask implements Runnable {
	private AutoScrollViewPager pager;

	AutoScrollTask(AutoScrollViewPager pager) {
		this.pager = pager;
	}

	@Override
	public final void run() {
		pager.scrollOnce();
	}
}
