/*
 * Toggle handler for the new-password field. When checked it shows the typed text, and when
 * unchecked it masks it, by switching the EditText's input type between the visible-password and
 * masked-password settings.
 */
package com.uu.gsd.sdk.ui.clubcard;

import android.text.InputType;
import android.widget.CompoundButton;

final class NewPassVisibilityListener implements CompoundButton.OnCheckedChangeListener {

	private GsdModifyPassFragment fragment;

	NewPassVisibilityListener(GsdModifyPassFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			fragment.newPassEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			fragment.newPassEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}

}
