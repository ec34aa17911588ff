/*
 * Handles the reply to UnBindPhoneFragment's phone request: both outcomes hide the loading state,
 * and success also shows an ActionDialog built with a RefreshBackClickListener around this
 * callback.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

final class PhoneSubmitListener extends OnSimpleJsonRequestListener {

	final UnBindPhoneFragment fragment;

	PhoneSubmitListener(UnBindPhoneFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(JSONObject json) throws JSONException {
		fragment.dismissLoading();
		new ActionDialog(fragment.context, new RefreshBackClickListener(this)).show();
	}

	@Override
	public final void onFail(int errorCode, String msg) {
		// A failure shows nothing beyond hiding the loading state.
		fragment.dismissLoading();
	}
}
