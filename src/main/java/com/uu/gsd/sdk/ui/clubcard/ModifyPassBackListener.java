/*
 * Back button of the password change page; it pops the fragment off the back stack through
 * popBackStackSafely.
 */
package com.uu.gsd.sdk.ui.clubcard;

import android.view.View;

final class ModifyPassBackListener implements View.OnClickListener {

	private GsdModifyPassFragment fragment;

	ModifyPassBackListener(GsdModifyPassFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.popBackStackSafely();
	}

}
