/*
 * Supplies the map given at construction to Volley through getParams, which Volley encodes as the
 * form body of POST and PUT requests.
 */
package com.uu.gsd.sdk.client;

import com.android.volley.Response;

import java.util.Map;

/** A request that sends its parameters as a form. */
final class ParamsRequest extends GsdRequest {
	private final Map params;

	ParamsRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
			Map params) {
		super(method, url, listener, errorListener);
		this.params = params;
	}

	@Override
	protected Map<String, String> getParams() {
		return params;
	}
}
