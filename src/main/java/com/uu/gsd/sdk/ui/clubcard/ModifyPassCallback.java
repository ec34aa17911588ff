/*
 * Result callback for setting a first password: it dismisses the loading indicator, then posts the
 * message to the main thread for display.
 */
package com.uu.gsd.sdk.ui.clubcard;

import com.pubsky.android.PubSky;

final class ModifyPassCallback implements PubSky.IxlavikCallback {

	final GsdModifyPassFragment fragment;

	ModifyPassCallback(GsdModifyPassFragment fragment) {
		this.fragment = fragment;
	}

	public void onReslut(int code, String message) {

		fragment.dismissLoading();

		fragment.mainHandler.post(new ModifyPassMessageRunnable(this, message));
	}

}
