/*
 * Click handler that pushes a new MyPointFragment on top of the task page through addFragment,
 * building a fresh instance on every click.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.ui.mall.MyPointFragment;

/** The points shown on the task page open the user's points. */
final class PointTaskInfoClickListener implements View.OnClickListener {
	private GsdPointTaskFragment fragment;

	PointTaskInfoClickListener(GsdPointTaskFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.addFragment(new MyPointFragment());
	}
}
