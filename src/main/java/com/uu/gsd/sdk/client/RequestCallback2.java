package com.uu.gsd.sdk.client;

/** The answer of a form request: the parsed response, or a failure. */
public interface RequestCallback2 {
	void onSuccess(Object data);

	/**
	 * In the listeners here, code 1 is a request error and code 2 is unparsable text.
	 */
	void onFailure(int code, String message);
}
