/*
 * Common base of the requests in this package; ParamsRequest and MultipartRequest extend it, and
 * the text answer goes to the listener given.
 */
package com.uu.gsd.sdk.client;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/** A request to the community's server whose answer is text. */
public class GsdRequest extends StringRequest {
	public GsdRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}
}
