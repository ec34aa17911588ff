/*
 * Collects the pager's adds, attaches and detaches in one shared transaction and commits it at the
 * end of each update pass.
 */
package com.uu.gsd.sdk.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The pages of a ViewPager, one Fragment each: a page is added to the pager's container when it is
 * first shown, detached when the pager lets it go and attached again when it comes back.
 */
public class FragmentAdapter extends PagerAdapter {
	private FragmentManager fragmentManager;
	private List pages;
	/**
	 * Opened lazily by the first instantiate or destroy of an update and cleared after it is
	 * committed.
	 */
	private FragmentTransaction transaction;

	public FragmentAdapter(FragmentManager fragmentManager, List pages) {
		this.fragmentManager = fragmentManager;
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}
		Fragment page = (Fragment) pages.get(position);
		if (page.isAdded()) {
			transaction.attach(page);
		} else {
			// Uses the container's id, so the pager must have an id for a first add to work.
			transaction.add(container.getId(), page);
		}
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}
		transaction.detach((Fragment) object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (transaction != null) {
			// Allows the commit after state is saved instead of failing. Executing pending
			// transactions right away gives the fragments their views before the pager checks
			// them.
			transaction.commitAllowingStateLoss();
			transaction = null;
			fragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}
}
