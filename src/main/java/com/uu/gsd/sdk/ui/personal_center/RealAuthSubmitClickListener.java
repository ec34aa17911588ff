/*
 * Click handler whose only action is popping the GsdRealAuthFragment page off the back stack
 * through popBackStackSafely.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

final class RealAuthSubmitClickListener implements View.OnClickListener {
	private GsdRealAuthFragment fragment;

	RealAuthSubmitClickListener(GsdRealAuthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.popBackStackSafely();
	}
}
