/*
 * Callbacks for a progress indicator being shown and dismissed.
 */
package com.uu.gsd.sdk.listener;

public interface GsdShowProgressListener {
	void onShow();

	void onDismiss();
}
