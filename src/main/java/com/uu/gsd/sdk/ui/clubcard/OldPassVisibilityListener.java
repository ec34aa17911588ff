/*
 * Toggle handler for the old-password field. It switches the EditText's input type so that a
 * checked toggle shows the typed text and an unchecked one masks it again.
 */
package com.uu.gsd.sdk.ui.clubcard;

import android.text.InputType;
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
			fragment.oldPassEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			fragment.oldPassEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}

}
