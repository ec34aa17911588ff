/*
 * Validates and sends the Tween form on click. The text of sendView, titleEdit and contentEdit is
 * trimmed, and if any is empty a toast is shown and nothing is sent. Otherwise the click reports
 * custom event 26, shows loading and disables attachView until TweenSubmitCallback.onError
 * re-enables it. It then calls submitTween with the fields, imagePaths and that callback.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.text.TextUtils;
import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.ApiClient3;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

final class TweenSubmitClickListener implements View.OnClickListener {

	final TweenFragment fragment;

	TweenSubmitClickListener(TweenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		String game = fragment.sendView.getText().toString().trim();
		String title = fragment.titleEdit.getText().toString().trim();
		String content = fragment.contentEdit.getText().toString().trim();

		// A title of only spaces trims to empty and stops the submit just like a blank one.
		if (TextUtils.isEmpty(game) || TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
			ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));
			return;
		}

		GsdSdkHelper.reportCustomEvent(26, null);

		fragment.showLoading();
		fragment.attachView.setEnabled(false);
		fragment.attachView.setClickable(false);
		ApiClient3.getInstance(fragment.context).submitTween(this,
				null, null, title, game, content, fragment.imagePaths, new TweenSubmitCallback(this));
	}
}
