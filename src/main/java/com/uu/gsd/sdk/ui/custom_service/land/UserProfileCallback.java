/*
 * Handles the profile request of the unbind-mobile page. The bound number is read from a nested
 * object of the response into boundPhone, then step 0 is shown.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

/** The number bound now; the page then shows its first step. */
final class UserProfileCallback extends OnSimpleJsonRequestListener {

	private GsdLandUnbindMobileFragment fragment;

	UserProfileCallback(GsdLandUnbindMobileFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(JSONObject response) throws JSONException {
		fragment.dismissLoading();
		JSONObject resultJson = response.optJSONObject(NPStringFog.decode(""));
		// optString gives an empty string, not null, when the field is missing.
		fragment.boundPhone = resultJson.optString(NPStringFog.decode(""));
		GsdLandUnbindMobileFragment.showStep(fragment, 0);
	}

	@Override
	public final void onFail(int code, String desc) {
		// On failure the page stays on its current step; only the loading view is hidden.
		fragment.dismissLoading();
	}
}
