/*
 * Reply handler for a charge question submission that hides the loading state and always clears
 * the fragment's submitting flag; a non-empty result string is handed to
 * GsdCommitSuccessFragment.newInstance.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.Context;
import android.text.TextUtils;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.utils.LogUtil;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交充值问题的回调, 成功后进入提交成功页
 */
final class GsdChargeCommitCallback extends OnSimpleJsonRequestListener {
	private GsdChargeQuestionFragment fragment;

	GsdChargeCommitCallback(GsdChargeQuestionFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(JSONObject response) throws JSONException {
		fragment.dismissLoading();
		// A null reply, a missing result object or an empty result string leaves the form open
		// with no message.
		if (response != null) {
			JSONObject resultJson = response.optJSONObject(NPStringFog.decode(""));
			if (resultJson != null) {
				String commitResult = resultJson.optString(NPStringFog.decode(""));
				if (!TextUtils.isEmpty(commitResult)) {
					GsdCommitSuccessFragment commitSuccessFragment = GsdCommitSuccessFragment.newInstance(commitResult);
					// Popped before adding, so the success page takes the form's place instead of
					// stacking above it.
					fragment.popBackStackSafely();
					fragment.addFragment(commitSuccessFragment);
				}
			}
		}
		fragment.submitting = false;
	}

	@Override
	public final void onFail(int code, String desc) {
		fragment.dismissLoading();
		LogUtil.e(fragment.tag, desc);
		fragment.submitting = false;
	}
}
