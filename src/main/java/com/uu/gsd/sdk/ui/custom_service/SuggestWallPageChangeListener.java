/*
 * Keeps the suggestion wall's three tabs in step with its ViewPager. While the pager scrolls, it
 * slides the tab indicator by changing its left margin in thirds of the screen width. When a page
 * is selected, it marks that tab selected, reports a custom event for it and records it as
 * currentTab, which the next scroll computation reads.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.LinearLayout;

import com.uu.gsd.sdk.GsdSdkHelper;

import obfuse.NPStringFog;

/**
 * 页面改变回调设置
 */
final class SuggestWallPageChangeListener implements ViewPager.OnPageChangeListener {
	private SuggestWallFragment fragment;
	
	SuggestWallPageChangeListener(SuggestWallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// 移动下边界bar
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) fragment.tabBar.getLayoutParams();
		Log.e(NPStringFog.decode(""), positionOffset + "");
		if (fragment.currentTab == 0 && position == 0) {
			// The indicator moves right from the current tab: with screenWidth 1080, currentTab 0,
			// position 0 and offset 0.5, leftMargin is 0.5*360 + 0 = 180.
			param.leftMargin = (int) (positionOffset * ((double) fragment.screenWidth / 3) + fragment.currentTab * (fragment.screenWidth / 3));
		} else if (fragment.currentTab == 1 && position == 0) {
			// Dragging back toward page 0 from tab 1: position 0 with offset 0.25 gives
			// -(0.75)*360 + 360 = 90, a quarter of the way from tab 0 to tab 1.
			param.leftMargin = (int) (-(1 - positionOffset) * ((double) fragment.screenWidth / 3) + fragment.currentTab * (fragment.screenWidth / 3));
		} else if (fragment.currentTab == 1 && position == 1) {
			param.leftMargin = (int) (positionOffset * ((double) fragment.screenWidth / 3) + fragment.currentTab * (fragment.screenWidth / 3));
		} else if (fragment.currentTab == 2 && position == 1) {
			param.leftMargin = (int) (-(1 - positionOffset) * ((double) fragment.screenWidth / 3) + fragment.currentTab * (fragment.screenWidth / 3));
		}
		// Combinations not matched above leave leftMargin as it was, but the params are set again
		// anyway.
		fragment.tabBar.setLayoutParams(param);
	}

	@Override
	public final void onPageSelected(int position) {
		// ensureLoadingHelper runs on every page selection, before any tab state changes.
		fragment.ensureLoadingHelper();
		// 需要修改tab状态
		switch (position) {
			case 0:
				fragment.tabWall.setSelected(true);
				GsdSdkHelper.reportCustomEvent(22, null);
				break;
			case 1:
				fragment.tabAccept.setSelected(true);
				GsdSdkHelper.reportCustomEvent(23, null);
				break;
			case 2:
				fragment.tabMine.setSelected(true);
				GsdSdkHelper.reportCustomEvent(24, null);
				break;
			default:
				break;
		}
		// Stored after the switch so that onPageScrolled measures later drags from the newly
		// selected tab; positions outside 0–2 are stored as well.
		fragment.currentTab = position;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
