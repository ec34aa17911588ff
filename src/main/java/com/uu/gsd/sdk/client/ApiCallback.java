/*
 * Receives the result of a posted request, either parsed JSON or an error code and message.
 */
package com.uu.gsd.sdk.client;

import org.json.JSONObject;

/** The answer of a request to the community's server: its JSON, or an error. */
public interface ApiCallback {
	void onDataFinish(JSONObject json);

	void onError(int code, String message);
}
