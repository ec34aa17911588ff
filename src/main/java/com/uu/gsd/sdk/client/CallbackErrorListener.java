/*
 * Reports a failed request to a RequestCallback2 under code 1, with the error's text as the
 * message.
 */
package com.uu.gsd.sdk.client;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class CallbackErrorListener implements Response.ErrorListener {
	private final RequestCallback2 callback;

	CallbackErrorListener(RequestCallback2 callback) {
		this.callback = callback;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		// Without a callback the error is dropped.
		if (callback != null) {
			callback.onFailure(1, error.toString());
		}
	}
}
