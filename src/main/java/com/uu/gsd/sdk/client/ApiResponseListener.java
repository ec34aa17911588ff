/*
 * Turns the text of a finished request into a JSONObject and passes it to an ApiCallback, so the
 * callback never sees raw text.
 */
package com.uu.gsd.sdk.client;

import com.android.volley.Response;
import com.uu.gsd.sdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import obfuse.NPStringFog;

/** Hands the server's answer, parsed as JSON, to the callback; an answer that is no JSON is an error. */
final class ApiResponseListener implements Response.Listener<String> {
	private ApiCallback listener;

	ApiResponseListener(ApiCallback listener) {
		this.listener = listener;
	}

	@Override
	public final void onResponse(String response) {
		// With no callback the answer is dropped: nothing is parsed or logged.
		if (listener == null) {
			return;
		}
		JSONObject json;
		try {
			json = new JSONObject(response);
		} catch (JSONException e) {
			LogUtil.e(NPStringFog.decode(""), NPStringFog.decode(""), e);
			// Code 2 marks text that is not JSON, the same code CallbackResponseListener uses for
			// unparsable text.
			listener.onError(2, e.toString());
			return;
		}
		listener.onDataFinish(json);
	}
}
