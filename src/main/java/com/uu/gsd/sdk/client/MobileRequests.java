/*
 * Keeps one shared instance bound to the application context and hands the bind-number call to
 * ApiClient.post with the caller's tag and callback.
 */
package com.uu.gsd.sdk.client;

import android.content.Context;

import obfuse.NPStringFog;

/** The request that binds a mobile number to the account. */
public class MobileRequests {
	private static MobileRequests instance;
	private Context context;

	private MobileRequests(Context context) {
		this.context = context;
	}

	public static MobileRequests getInstance(Context context) {
		if (instance == null) {
			// Only the first caller's context counts; later contexts are ignored, and the
			// application context outlives any Activity passed in.
			instance = new MobileRequests(context.getApplicationContext());
		}
		return instance;
	}

	public final void bindMobile(Object tag, String mobile, ApiCallback callback) {
		ApiClient.post(context, tag, callback, mobile);
	}
}
