/*
 * API callback that, on success, parses an object field of the response into a GsdAddress, stores
 * it in the shared SdkSession and then calls the fragment's ensureLoadingHelper; errors are
 * ignored.
 */
package com.uu.gsd.sdk.ui.mall;

import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.client.ApiCallback;
import com.uu.gsd.sdk.data.GsdAddress;

import obfuse.NPStringFog;

import org.json.JSONObject;

final class AddressRequestListener implements ApiCallback {

	private MallFragment fragment;

	AddressRequestListener(MallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDataFinish(JSONObject json) {
		JSONObject data = json.optJSONObject(NPStringFog.decode(""));
		SdkSession.getInstance().setAddress(GsdAddress.parse(data));
		fragment.ensureLoadingHelper();
	}

	@Override
	public final void onError(int errCode, String desc) {
	}

}
