package com.uu.gsd.sdk.ui.custom_service;

import android.content.Context;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

final class UnBindVerifyCallback extends OnSimpleJsonRequestListener {

	private UnBindPhoneFragment fragment;

	UnBindVerifyCallback(UnBindPhoneFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(JSONObject json) throws JSONException {
		fragment.dismissLoading();
		GsdSdkHelper.reportCustomEvent(167, null);
		fragment.initView(2);
		fragment.phoneEdit.setText(fragment.boundPhone);
	}

	@Override
	public final void onFail(int errorCode, String msg) {
		fragment.dismissLoading();
	}

}
