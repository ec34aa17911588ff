/*
 * Sends the second option's fixed gender value to the popup's listener when one is set, then
 * dismisses the popup whether or not it was.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import obfuse.NPStringFog;

/** 选择第二个性别点击事件 */
final class GenderOption2ClickListener implements View.OnClickListener {
	private GenderSelectPopup popup;

	GenderOption2ClickListener(GenderSelectPopup popup) {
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
