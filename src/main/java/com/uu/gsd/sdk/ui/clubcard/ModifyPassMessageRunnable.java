/*
 * Runs on the main thread after ModifyPassCallback posts it, and turns the result message into
 * user feedback: a non-empty message is shown as is, while an empty or null one counts as success.
 */
package com.uu.gsd.sdk.ui.clubcard;

import android.text.TextUtils;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

final class ModifyPassMessageRunnable implements Runnable {

	private ModifyPassCallback callback;
	private String message;

	ModifyPassMessageRunnable(ModifyPassCallback callback, String message) {
		this.callback = callback;
		this.message = message;
	}

	@Override
	public void run() {
		// An empty message means the password was set
		if (!TextUtils.isEmpty(message)) {
			
			ToastUtil.ToastShort(callback.fragment.context, message);

		} else {
			ToastUtil.ToastShort(callback.fragment.context, MR.getStringByName(callback.fragment.context, NPStringFog.decode("")));

			// Only the success branch leaves the screen; after an error the user stays on the form
			// and can try again.
			callback.fragment.popBackStackSafely();
		}
	}
}
