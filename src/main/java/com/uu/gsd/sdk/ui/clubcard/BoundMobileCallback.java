/*
 * Response handler for binding a mobile number. On success it shows a toast, hands the typed
 * number to the fragment's listener, pops the page and reports custom event 165. On failure it
 * only closes the loading indicator.
 */
package com.uu.gsd.sdk.ui.clubcard;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class BoundMobileCallback extends OnSimpleJsonRequestListener {

	private GsdBoundMobileFragment fragment;

	BoundMobileCallback(GsdBoundMobileFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject result) throws JSONException {
		fragment.dismissLoading();

		Toast.makeText(fragment.context, NPStringFog.decode(""), Toast.LENGTH_SHORT).show();

		if (fragment.listener != null) {
			// The number is read from the input before the pop, while the fragment's view still
			// holds the text.
			fragment.listener.onBoundMobile(fragment.mobileEdit.getText().toString());
		}

		((Activity) fragment.context).getFragmentManager().popBackStack();

		GsdSdkHelper.reportCustomEvent(165, null);
	}

	@Override
	public void onFail(int errorCode, String errorMsg) {
		fragment.dismissLoading();
	}

}
