package com.uu.gsd.sdk.ui.clubcard;

import android.widget.CompoundButton;

final class ConfirmPassVisibilityListener implements CompoundButton.OnCheckedChangeListener {

	private GsdModifyPassFragment fragment;

	ConfirmPassVisibilityListener(GsdModifyPassFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			fragment.confirmPassEdit.setInputType(144);
		} else {
			fragment.confirmPassEdit.setInputType(129);
		}

	}

}
