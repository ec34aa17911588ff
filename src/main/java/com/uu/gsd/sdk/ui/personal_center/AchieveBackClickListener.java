/*
 * A click on the back view pops GsdMyAchieveFragment off the back stack with popBackStackSafely.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

final class AchieveBackClickListener implements View.OnClickListener {
	private GsdMyAchieveFragment fragment;

	AchieveBackClickListener(GsdMyAchieveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.popBackStackSafely();
	}
}
