/*
 * Forwards a click on a share target view to the popup's shareTo, with the target index (0, 1 or
 * 2) fixed at construction.
 */
package com.uu.gsd.sdk.util;

import android.view.View;

final class ShareTargetClickListener implements View.OnClickListener {
	private SharePopup popup;
	private int target;

	ShareTargetClickListener(SharePopup popup, int target) {
		this.popup = popup;
		this.target = target;
	}

	@Override
	public final void onClick(View v) {
		popup.shareTo(target);
	}
}
