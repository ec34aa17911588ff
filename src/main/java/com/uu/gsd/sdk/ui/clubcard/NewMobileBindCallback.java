/*
 * Response handler for binding the new number. Success shows a toast, closes the loading
 * indicator, pops the page, reports custom event 131, and then passes newMobile to the fragment's
 * listener.
 */
package com.uu.gsd.sdk.ui.clubcard;

import android.content.Context;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class NewMobileBindCallback extends OnSimpleJsonRequestListener {

	private GsdChangeMobileFragment fragment;

	NewMobileBindCallback(GsdChangeMobileFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject result) throws JSONException {
		ToastUtil.ToastShort(fragment.context, NPStringFog.decode(""));

		fragment.dismissLoading();

		// getActivity must still return the activity when the response arrives, because the pop
		// goes through that activity's FragmentManager.
		fragment.getActivity().getFragmentManager().popBackStack();

		GsdSdkHelper.reportCustomEvent(131, null);

		if (fragment.listener != null) {
			// The listener is told last, after the pop, and receives the stored newMobile field
			// rather than text read from a view.
			fragment.listener.onBoundMobile(fragment.newMobile);
		}

	}

	@Override
	public void onFail(int errorCode, String errorMsg) {
		fragment.dismissLoading();
	}

}
