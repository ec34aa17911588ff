/*
 * Click handler that leaves the point-task page by popping it off the back stack through the
 * fragment's popBackStackSafely helper.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

final class PointTaskBackClickListener implements View.OnClickListener {
	private GsdPointTaskFragment fragment;

	PointTaskBackClickListener(GsdPointTaskFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.popBackStackSafely();
	}
}
