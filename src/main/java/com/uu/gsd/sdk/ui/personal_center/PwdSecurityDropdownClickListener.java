/*
 * Click handler that opens the password-security page's dropdown by calling
 * GsdPwdSecurityFragment's static showDropdown with the fragment it was built with.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

final class PwdSecurityDropdownClickListener implements View.OnClickListener {
	private GsdPwdSecurityFragment fragment;

	PwdSecurityDropdownClickListener(GsdPwdSecurityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		GsdPwdSecurityFragment.showDropdown(fragment);
	}
}
