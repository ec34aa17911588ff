/*
 * On click, hides the soft keyboard and then opens the charge question's time popup through the
 * fragment's static showTimePopup.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

import com.uu.gsd.sdk.utils.InputUtil;

final class GsdChargeRefundClickListener implements View.OnClickListener {

	private GsdChargeQuestionFragment fragment;

	GsdChargeRefundClickListener(GsdChargeQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		InputUtil.hideKeyboardFromActivity(fragment.context);
		GsdChargeQuestionFragment.showTimePopup(fragment);
	}
}
