/*
 * Pages a list of prebuilt views in a ViewPager. Each page's key object is the view itself, added
 * on instantiate and removed on destroy, so isViewFromObject compares by identity.
 */
package com.uu.gsd.sdk.ui.chat;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private List<View> list;

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Keeps the default result, so existing pages are not repositioned when
		// notifyDataSetChanged runs.
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(list.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(list.get(position));
		return list.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
