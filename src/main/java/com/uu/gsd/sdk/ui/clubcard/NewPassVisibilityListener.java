package com.uu.gsd.sdk.ui.clubcard;

import android.widget.CompoundButton;

final class NewPassVisibilityListener implements CompoundButton.OnCheckedChangeListener {

	private GsdModifyPassFragment fragment;

	NewPassVisibilityListener(GsdModifyPassFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			fragment.newPassEdit.setInputType(144);
		} else {
			fragment.newPassEdit.setInputType(129);
		}
	}

}
