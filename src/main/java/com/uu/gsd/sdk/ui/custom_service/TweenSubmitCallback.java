/*
 * Handles the server reply to a submission started by TweenSubmitClickListener. Every reply
 * dismisses the loading indicator. A matching return code shows a toast and runs actionCallback
 * when one is set. Any reply that arrives while the fragment is visible pops it off the back stack
 * and releases its bitmaps. An error instead re-enables attachView, which the click listener
 * disabled.
 */
package com.uu.gsd.sdk.ui.custom_service;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.ApiCallback;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

import org.json.JSONObject;

final class TweenSubmitCallback implements ApiCallback {

	private TweenSubmitClickListener parent;

	TweenSubmitCallback(TweenSubmitClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onDataFinish(JSONObject json) {
		parent.fragment.dismissLoading();

		String returnCode = json.optString(NPStringFog.decode(""));
		if (returnCode.equals(NPStringFog.decode(""))) {
			ToastUtil.ToastShort(parent.fragment.context,
					MR.getStringByName(parent.fragment.context,
							NPStringFog.decode("")));
			if (null != parent.fragment.actionCallback) {
				parent.fragment.actionCallback.onAction();
			}

		}
		if (parent.fragment.isVisible()) {
			parent.fragment.popBackStackSafely();
			TweenFragment.releaseBitmaps(parent.fragment, null);
		}
	}

	@Override
	public final void onError(int errorCode, String errorMsg) {
		parent.fragment.dismissLoading();
		parent.fragment.attachView.setEnabled(true);
		parent.fragment.attachView.setClickable(true);
	}
}
