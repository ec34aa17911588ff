/*
 * Response handler for requesting a code for the new number on the change-mobile page. Success
 * closes the loading indicator and shows a toast; failure only closes the loading indicator. The
 * step does not change in either case.
 */
package com.uu.gsd.sdk.ui.clubcard;

import android.content.Context;
import android.widget.Toast;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class NewCodeRequestCallback extends OnSimpleJsonRequestListener {

	private GsdChangeMobileFragment fragment;

	NewCodeRequestCallback(GsdChangeMobileFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject result) throws JSONException {
		fragment.dismissLoading();
		Toast.makeText(fragment.context, NPStringFog.decode(""), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFail(int errorCode, String errorMsg) {
		fragment.dismissLoading();
	}

}
