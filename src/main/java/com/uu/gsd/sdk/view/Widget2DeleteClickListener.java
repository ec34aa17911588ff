/*
 * Forwards a click on the delete control of VoicePlayWidget2 to its listener's onDelete, if a
 * listener is set.
 */
package com.uu.gsd.sdk.view;

import android.view.View;

final class Widget2DeleteClickListener implements View.OnClickListener {
	private VoicePlayWidget2 owner;

	Widget2DeleteClickListener(VoicePlayWidget2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onDelete();
		}
	}
}
