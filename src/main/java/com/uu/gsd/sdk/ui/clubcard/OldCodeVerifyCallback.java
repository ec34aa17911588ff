/*
 * Response handler for checking the current number's code. Success moves the change-mobile flow to
 * result step 2 and then closes the loading indicator; failure only closes the loading indicator
 * and keeps the current step.
 */
package com.uu.gsd.sdk.ui.clubcard;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

final class OldCodeVerifyCallback extends OnSimpleJsonRequestListener {

	private GsdChangeMobileFragment fragment;

	OldCodeVerifyCallback(GsdChangeMobileFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject result) throws JSONException {
		GsdChangeMobileFragment.showResultStep(fragment, 2);
		fragment.dismissLoading();
	}

	@Override
	public void onFail(int errorCode, String errorMsg) {
		fragment.dismissLoading();
	}

}
