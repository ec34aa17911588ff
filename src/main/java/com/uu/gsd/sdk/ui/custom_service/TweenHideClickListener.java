/*
 * On click, hides the soft keyboard and then shows TweenFragment's type picker.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

import com.uu.gsd.sdk.utils.InputUtil;

final class TweenHideClickListener implements View.OnClickListener {

	private TweenFragment fragment;

	TweenHideClickListener(TweenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		InputUtil.hideKeyboardFromActivity(fragment.context);
		TweenFragment.showTypePicker(fragment);
	}

}
