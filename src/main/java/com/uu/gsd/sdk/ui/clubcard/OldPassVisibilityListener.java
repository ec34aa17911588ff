package com.uu.gsd.sdk.ui.clubcard;

import android.widget.CompoundButton;

final class OldPassVisibilityListener implements CompoundButton.OnCheckedChangeListener {

	private GsdModifyPassFragment fragment;

	OldPassVisibilityListener(GsdModifyPassFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 144: visible password text, 129: hidden password text
		if (isChecked) {
			fragment.oldPassEdit.setInputType(144);
		} else {
			fragment.oldPassEdit.setInputType(129);
		}
	}

}
