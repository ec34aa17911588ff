/*
 * Handles the reply that describes the current phone binding. On success it hides loading, then
 * stores the bound phone string and a verified flag read from a nested object of the response. It
 * hides one view when the phone is verified and shows page 0 of UnBindPhoneFragment. On failure it
 * only hides loading, so no page is shown.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.Context;
import android.view.View;

import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取当前的绑定信息
 */
final class UnbindPhoneRequestListener extends OnSimpleJsonRequestListener {
	private UnBindPhoneFragment fragment;

	UnbindPhoneRequestListener(UnBindPhoneFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(JSONObject response) throws JSONException {
		fragment.dismissLoading();
		JSONObject resultJson = response.optJSONObject(NPStringFog.decode(""));
		fragment.boundPhone = resultJson.optString(NPStringFog.decode(""));
		// verified is true only when that field matches one fixed string exactly, using a
		// case-sensitive equals.
		fragment.verified = resultJson.optString(NPStringFog.decode(""))
				.equals(NPStringFog.decode(""));

		SdkSession.getInstance();
		String phone = fragment.boundPhone;
		SdkSession.getInstance();
		Boolean.valueOf(fragment.verified);

		// 已通过验证时隐藏对应的视图
		if (fragment.verified) {
			fragment.findView(NPStringFog.decode("")).setVisibility(View.GONE);
		}

		// 显示第一步
		UnBindPhoneFragment.showPage(fragment, 0);
	}

	@Override
	public final void onFail(int code, String desc) {
		fragment.dismissLoading();
	}
}
