/*
 * Click handler for the bind-mobile confirm action: once the fragment's input check passes, it
 * hides the soft keyboard first and then submits the binding.
 */
package com.uu.gsd.sdk.ui.clubcard;

import android.view.View;

import com.uu.gsd.sdk.utils.InputUtil;

final class BoundMobileConfirmListener implements View.OnClickListener {

	private GsdBoundMobileFragment fragment;

	BoundMobileConfirmListener(GsdBoundMobileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (GsdBoundMobileFragment.validateInput(fragment)) {
			InputUtil.hideKeyboardFromActivity(fragment.context);
			GsdBoundMobileFragment.submitBinding(fragment);
		}
	}
}
