/*
 * Sends the first option's fixed gender value to the popup's listener, if one is set, and
 * dismisses the popup in both cases.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import obfuse.NPStringFog;

/** 选择第一个性别点击事件 */
final class GenderOption1ClickListener implements View.OnClickListener {
	private GenderSelectPopup popup;

	GenderOption1ClickListener(GenderSelectPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		if(null != popup.genderListener){
			popup.genderListener.selectGander(NPStringFog.decode(""));
		}
		popup.dismiss();
	}
}
