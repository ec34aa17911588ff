/*
 * Forwards a click on the top bar's left item to the bar's topbarListener; with none set, the
 * click does nothing.
 */
package com.uu.gsd.sdk.view;

import android.view.View;

final class LeftClickListener implements View.OnClickListener {
	private SpecTopbar owner;

	LeftClickListener(SpecTopbar owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.topbarListener != null) {
			owner.topbarListener.onLeftClick();
		}
	}
}
