package com.uu.gsd.sdk.adapter;

import android.support.v4.view.ViewPager;

final class TopPageChangeListener implements ViewPager.OnPageChangeListener {
	private VideoHomeAdapter.BannerHolder holder;

	TopPageChangeListener(VideoHomeAdapter.BannerHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public final void onPageSelected(int position) {
		holder.indicator.setCurrentPage(position);
	}

}
