/*
 * startAutoScroll posts one AutoScrollTask, and each run turns a page and reposts itself, so the
 * loop keeps going until the task's callbacks are removed.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** A pager that turns to its next page by itself every interval, back to the first after the last. */
public class AutoScrollViewPager extends ViewPager {
	/**
	 * The delay in milliseconds; it is 0 until setInterval is called, so set it before starting.
	 */
	private long interval;
	private final Runnable scrollTask = new AutoScrollTask(this);

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void startAutoScroll() {
		// Removing first keeps at most one pending task, so repeated starts don't speed up the
		// turning.
		removeCallbacks(scrollTask);
		postDelayed(scrollTask, interval);
	}

	final void scrollOnce() {
		if (getAdapter() != null && getAdapter().getCount() > 1) {
			// With 3 pages, index 2 goes to (2 + 1) % 3 = 0.
			setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
		}
		// Reposted even with no adapter or only one page, so the turning resumes once more pages
		// exist.
		postDelayed(scrollTask, interval);
	}
}
