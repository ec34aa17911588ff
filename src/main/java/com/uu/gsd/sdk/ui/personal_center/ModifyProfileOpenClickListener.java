/*
 * Pushes a new ModifyProfileFragment on every tap, so no form instance is reused between openings.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

final class ModifyProfileOpenClickListener implements View.OnClickListener {
	private MyProFileFragment fragment;

	ModifyProfileOpenClickListener(MyProFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.addFragment(new ModifyProfileFragment());
	}

}
