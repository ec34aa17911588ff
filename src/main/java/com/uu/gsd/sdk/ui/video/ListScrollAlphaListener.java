/*
 * Fades the home page's emptyView in as the list is scrolled. It maps how far the first visible
 * row has moved up into an alpha between 0 and 1 over a fixed 151 dp range.
 */
package com.uu.gsd.sdk.ui.video;

import android.view.View;
import android.widget.AbsListView;

import com.uu.gsd.sdk.util.DisplayUtil;
import com.uu.gsd.sdk.view.RefreshListView;

final class ListScrollAlphaListener implements RefreshListView.ViewScrollListener {
	
	private GsdVideoHomePageFragment homePage;
	private int titleThreshold;

	ListScrollAlphaListener(GsdVideoHomePageFragment homePage) {
		this.homePage = homePage;
		// 151 dp is converted to pixels once, at construction, using the device density.
		this.titleThreshold = DisplayUtil.dip2px(151.f);
	}

	@Override
	public final void onViewScroll(AbsListView view, int scrollState) {

		View childView = view.getChildAt(0);
		if (childView != null) {
			// 获取可视部分Y轴高度
			int currentOffsetY = -childView.getTop();
			// Gradual fading only happens while scrollState is 1 (touch scrolling). For example,
			// with a 453 px threshold, an offset of 151 px gives alpha 0.33. At offset 0 the view
			// is fully transparent. During a fling (state 2) it is forced fully opaque.
			if (currentOffsetY > 0 && currentOffsetY <= titleThreshold
					&& scrollState == 1) {
				float proportion = (float) currentOffsetY
						/ (float) titleThreshold;
				homePage.emptyView.setAlpha(proportion);
				return;
			}
			if (currentOffsetY == 0) {
				homePage.emptyView.setAlpha(0.0f);
				return;
			}
			if (scrollState > 1) {
				homePage.emptyView.setAlpha(1.0f);
			}
		}
		
	}
	
}
