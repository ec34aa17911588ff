/*
 * Refresh callback that reloads the task list through the fragment's loadTaskList on every call.
 * The calling page passes no data back.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.listener.GsdNeedRefreshListener;

/** A page opened from the task list changed a task (a sign-in): the list is loaded again. */
final class PointTaskRefreshListener implements GsdNeedRefreshListener {
	private GsdPointTaskFragment fragment;

	PointTaskRefreshListener(GsdPointTaskFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onNeedRefresh() {
		fragment.loadTaskList();
	}
}
