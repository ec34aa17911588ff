/*
 * Calls refreshData(false) on the owning profile fragment each time it runs, on whichever thread
 * runs it.
 */
package com.uu.gsd.sdk.ui.personal_center;

final class MyProfileUpdateRunnable implements Runnable {

	private MyProFileFragment fragment;

	MyProfileUpdateRunnable(MyProFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {

		fragment.refreshData(false);
	}

}
