/*
 * Handles the reply to the verify-code request of GsdLandUnbindMobileFragment. On success it
 * toasts, writes a text formatted with 60 on the submit button and starts the fragment's
 * countdownTimer. On failure it only hides the loading view.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;
import android.widget.Toast;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求成功后提示并开始倒计时
 */
final class SendCodeCallback extends OnSimpleJsonRequestListener {
	private GsdLandUnbindMobileFragment fragment;

	SendCodeCallback(GsdLandUnbindMobileFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(JSONObject response) throws JSONException {
		fragment.dismissLoading();
		Toast.makeText(fragment.context, NPStringFog.decode(""), Toast.LENGTH_SHORT).show();
		// The resource string is formatted with the single value 60 before it is set on the
		// button.
		String loading = String.format(MR.getStringByName(fragment.context, NPStringFog.decode("")), Integer.valueOf(60));
		fragment.submitButton.setText(loading);

		// 启动计时
		fragment.countdownTimer.start();
	}

	@Override
	public final void onFail(int code, String desc) {
		// On failure the button text and timer stay untouched, so another code can be asked for at
		// once.
		fragment.dismissLoading();
	}
}
