/*
 * Handles the reply to the verify-code request on the unbind-phone fragment. On success it
 * dismisses loading, records custom event 167, switches the fragment to page 2 and puts the bound
 * phone number into the phone field. On failure it only dismisses loading.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.Context;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

final class VerifyCodeRequestListener extends OnSimpleJsonRequestListener {

	private UnBindPhoneFragment fragment;

	VerifyCodeRequestListener(UnBindPhoneFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(JSONObject json) throws JSONException {
		fragment.dismissLoading();
		GsdSdkHelper.reportCustomEvent(167, null);
		UnBindPhoneFragment.showPage(fragment, 2);
		fragment.phoneEdit.setText(fragment.boundPhone);
	}

	@Override
	public final void onFail(int errorCode, String msg) {
		fragment.dismissLoading();
	}

}
