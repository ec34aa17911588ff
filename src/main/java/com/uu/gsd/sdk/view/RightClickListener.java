/*
 * Forwards a click on the top bar's right item to the bar's topbarListener; with none set, the
 * click does nothing.
 */
package com.uu.gsd.sdk.view;

import android.view.View;

final class RightClickListener implements View.OnClickListener {
	private SpecTopbar owner;

	RightClickListener(SpecTopbar owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.topbarListener != null) {
			owner.topbarListener.onRightClick();
		}
	}
}
