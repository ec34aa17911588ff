/*
 * Keeps the banner's dot indicator in step with the pager; page selection is the only callback
 * handled, and the scroll callbacks stay empty.
 */
package com.uu.gsd.sdk.adapter;

import android.support.v4.view.ViewPager;

final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    
    private VideoListAdapter.BannerHolder bannerHolder;
    
	BannerPageChangeListener(VideoListAdapter.BannerHolder bannerHolder) {
		super();
		this.bannerHolder=bannerHolder;
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public final void onPageScrolled(int position, float arg1, int arg2) {
		
	}

	@Override
	public final void onPageSelected(int position) {
		// Marks the newly selected page as the current dot.
		bannerHolder.indicator.setCurrentPage(position);
	}
}
