/*
 * Receives an account result code and message, and posts a LoggingResultRunnable onto the client's
 * resultHandler. The listener therefore runs wherever that handler runs, not on the calling
 * thread.
 */
package com.uu.gsd.sdk.client;

import com.pubsky.android.PubSky;

final class LoggingResultCallback implements PubSky.IxlavikCallback {
    final AccountClient client;
    final OnSimpleJsonRequestListener listener;

    LoggingResultCallback(AccountClient accountClient,
			OnSimpleJsonRequestListener onSimpleJsonRequestListener) {
		this.client = accountClient;
		this.listener = onSimpleJsonRequestListener;
	}

	public final void onReslut(int code, String message) {
        this.client.resultHandler.post(new LoggingResultRunnable(this, code, message));
    }
}
