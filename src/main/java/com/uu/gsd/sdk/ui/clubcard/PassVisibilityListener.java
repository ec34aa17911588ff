package com.uu.gsd.sdk.ui.clubcard;

import android.widget.CompoundButton;

final class PassVisibilityListener implements CompoundButton.OnCheckedChangeListener {

	private GsdModifyPassFragment fragment;

	PassVisibilityListener(GsdModifyPassFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			fragment.passwordEdit.setInputType(144);
		} else {
			fragment.passwordEdit.setInputType(129);
		}

	}

}
