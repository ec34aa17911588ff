/*
 * Stand-in for the Skynet real-name activation service: only the listener its callers implement.
 * The PubSky stand-in answers it; with no account signed in, activation always fails.
 */
package com.skynet.android;

public final class Skynet {
	public interface ActivationListener {
		void onSucceed(String message);

		void onFail(String message);
	}
}
