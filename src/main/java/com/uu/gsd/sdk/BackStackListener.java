/*
 * Keeps a BaseFragmentActivity's fragment list in step with its back stack. When the entry count
 * has not grown since the last change, it drops the activity's last tracked fragment and tells the
 * fragment now on screen that its page is shown. It then stores the new count for the next
 * comparison.
 */
package com.uu.gsd.sdk;

import android.app.Fragment;
import android.app.FragmentManager;

import com.uu.gsd.sdk.utils.LogUtil;

import obfuse.NPStringFog;

final class BackStackListener implements FragmentManager.OnBackStackChangedListener {

	private BaseFragmentActivity activity;

	BackStackListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBackStackChanged() {
		int currentCount = activity.mFragmentManager.getBackStackEntryCount();
		// The first container id is tried, and the second is used only when nothing is found
		// there.
		Fragment fragment = activity.mFragmentManager.findFragmentById(MR.getIdByIdName(activity.mContext, NPStringFog.decode("")));
		if (fragment == null) {
			fragment = activity.mFragmentManager.findFragmentById(MR.getIdByIdName(activity.mContext, NPStringFog.decode("")));
		} 
		if (fragment != null) {
			try {
				// A fragment that is not a BaseFragment fails this cast and is only logged.
				BaseFragment baseFragment = (BaseFragment) fragment;
				// For example, a previous count of 3 and a current count of 2 means a pop and is
				// handled, while 2 then 3 means a push and is skipped. Equal counts are also
				// handled.
				if (activity.mPreBackStackEntryCount >= currentCount) {
					activity.removeLastFragmentFromList();
					baseFragment.onPageShown();
				}
			} catch (ClassCastException e) {
				LogUtil.e(activity.TAG, NPStringFog.decode(""), e);
			} catch (Exception e) {
				LogUtil.e(activity.TAG, NPStringFog.decode(""), e);
			}
		}
		// The count is stored even when no fragment was found or the cast failed, so the next
		// change compares against the latest count.
		activity.mPreBackStackEntryCount = currentCount;
	}
}
