/*
 * Shares one instance holding the application context and sends the strategy list request and the
 * paged strategy request through ApiClient.post, with results going to the caller's ApiCallback.
 */
package com.uu.gsd.sdk.client;

import android.content.Context;

import obfuse.NPStringFog;

/** The requests of the official strategy pages. */
public class OfficialApiClient {
	private static OfficialApiClient instance;
	private Context context;

	private OfficialApiClient(Context context) {
		this.context = context;
	}

	public static OfficialApiClient getInstance(Context context) {
		if (instance == null) {
			// The application context outlives any Activity passed in; every later call reuses
			// this instance, whatever context it passes.
			instance = new OfficialApiClient(context.getApplicationContext());
		}
		return instance;
	}

	public final void requestStrategies(ApiCallback callback) {
		ApiClient.post(context, NPStringFog.decode(""), callback);
	}

	public final void requestStrategyPage(int page, ApiCallback callback) {
		ApiClient.post(context, NPStringFog.decode(""), callback, page);
	}
}
