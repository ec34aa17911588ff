/*
 * Handles the reply to the check-code request on the unbind-mobile fragment. Success dismisses
 * loading, records custom event 167, switches the fragment to step 2 and puts the bound phone
 * number into the phone input. Failure only dismisses loading.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

final class CheckCodeCallback extends OnSimpleJsonRequestListener {

	private GsdLandUnbindMobileFragment fragment;

	CheckCodeCallback(GsdLandUnbindMobileFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(JSONObject json) throws JSONException {
		fragment.dismissLoading();
		GsdSdkHelper.reportCustomEvent(167, null);
		GsdLandUnbindMobileFragment.showStep(fragment, 2);
		fragment.phoneInput.setText(fragment.boundPhone);
	}

	@Override
	public final void onFail(int errorCode, String msg) {
		fragment.dismissLoading();
	}

}
