/*
 * Pops the other-centre page off the back stack when its header view is tapped.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

final class OthersCenterHeaderClickListener implements View.OnClickListener {
	private GsdOthersCenterListViewFragment fragment;

	OthersCenterHeaderClickListener(GsdOthersCenterListViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.popBackStackSafely();
	}
}
