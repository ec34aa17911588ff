/*
 * Hosts stacked pages. showFragment adds a fragment to a container found by name, puts it on the
 * back stack and mirrors it in mFragmentList. removeLastFragmentFromList drops the newest entry.
 * The add and remove hooks let subclasses react to the number of pages open above the current tab
 * page.
 */
package com.uu.gsd.sdk;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

/**
 * An activity whose pages are fragments: the current tab page and the pages stacked above it.
 */
public class BaseFragmentActivity extends BaseActivity {
	protected String TAG = getClass().getSimpleName();
	protected FragmentManager mFragmentManager;
	protected BaseTabFragment mCurrentPage;
	int mPreBackStackEntryCount;
	private final List<Fragment> mFragmentList = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mFragmentManager must be set before showFragment is used. The back-stack listener is
		// registered once for each activity instance.
		mFragmentManager = getFragmentManager();
		mFragmentManager.addOnBackStackChangedListener(new BackStackListener(this));
	}

	/** Opens a page above the current one; the back key closes it. */
	public void showFragment(Fragment fragment) {
		// The hook sees the count before the new page is added, so the first page above the tab
		// reports 0.
		onFragmentAdd(mFragmentList.size());
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		transaction.add(MR.getIdByIdName(mContext, NPStringFog.decode("")), fragment, fragment.getClass().getSimpleName());
		// The back-stack entry carries the same class-name tag as the fragment, so one back press
		// undoes exactly this add.
		transaction.addToBackStack(fragment.getClass().getSimpleName());
		// Allows adding after the state has been saved, at the risk of losing the page if the
		// activity is restored.
		transaction.commitAllowingStateLoss();
		// The list is updated right away, but the commit itself runs later on the main thread.
		mFragmentList.add(fragment);
	}

	final void removeLastFragmentFromList() {
		// On an empty list nothing is removed, and the hook still receives 0.
		if (!mFragmentList.isEmpty()) {
			mFragmentList.remove(mFragmentList.size() - 1);
		}
		onFragmentRemove(mFragmentList.size());
	}

	/** Opens the real-name page; the main activity knows it, other activities have none. */
	public void goToRealNameAuthFragment() {
	}

	/** Called before a page is opened, with the number of pages open above the tab. */
	protected void onFragmentAdd(int stackCount) {
	}

	/** Called after a page was closed, with the number of pages still open above the tab. */
	protected void onFragmentRemove(int stackCount) {
	}
}
