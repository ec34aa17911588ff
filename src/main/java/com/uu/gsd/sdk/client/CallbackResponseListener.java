/*
 * Delivers a finished request's text to a RequestCallback2, either unchanged or as a JSONObject,
 * depending on the flag fixed at construction.
 */
package com.uu.gsd.sdk.client;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** Hands the answer to the callback: parsed as JSON, or as the text itself. */
final class CallbackResponseListener implements Response.Listener<String> {
	private final boolean parseJson;
	private final RequestCallback2 callback;

	CallbackResponseListener(boolean parseJson, RequestCallback2 callback) {
		this.parseJson = parseJson;
		this.callback = callback;
	}

	@Override
	public final void onResponse(String response) {
		if (callback == null) {
			return;
		}
		if (!parseJson) {
			// The success value is then a String, so callbacks that cast it to JSONObject need the
			// flag set.
			callback.onSuccess(response);
			return;
		}
		try {
			callback.onSuccess(new JSONObject(response));
		} catch (JSONException e) {
			// Unparsable text fails under code 2, which keeps it apart from code 1 for request
			// errors.
			callback.onFailure(2, e.toString());
		}
	}
}
