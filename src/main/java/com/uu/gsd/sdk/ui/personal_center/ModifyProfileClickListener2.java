package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

final class ModifyProfileClickListener2 implements View.OnClickListener {
	private MyProFileFragment fragment;

	ModifyProfileClickListener2(MyProFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.addFragment(new ModifyProfileFragment());
	}

}
