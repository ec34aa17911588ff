/*
 * Builds one ViewPager page per list entry. The subclass makes each page's view, which is added to
 * the pager's container and returned as the page's key. When the pager lets the page go, the view
 * is removed again and dropped from the cache.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** A pager of a list: a page for each entry, made by the subclass. */
public abstract class AbsBasePagerAdapter extends PagerAdapter {
	protected List dataList;
	protected LayoutInflater inflater;
	/** The views of the pages made, by position, until they are destroyed. */
	protected SparseArray<View> viewCache = new SparseArray<View>();

	public AbsBasePagerAdapter(Context context, List<?> dataList) {
		this.dataList = dataList;
		this.inflater = LayoutInflater.from(context);
	}

	/** The view of the page at the position. */
	public abstract View createView(int position);

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the page's view itself as the key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = createView(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		// Keeps the cache from holding views the pager has already removed.
		viewCache.remove(position);
	}
}
