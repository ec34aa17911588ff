/*
 * Click handler whose only action is popping the GsdActSettingFragment page off the back stack
 * through its popBackStackSafely helper.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

final class SettingUserInfoClickListener implements View.OnClickListener {
	private GsdActSettingFragment fragment;

	SettingUserInfoClickListener(GsdActSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.popBackStackSafely();
	}
}
