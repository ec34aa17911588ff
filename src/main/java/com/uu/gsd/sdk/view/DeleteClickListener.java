/*
 * Forwards a click to onDelete of the widget's listener; nothing happens while no listener is set.
 */
package com.uu.gsd.sdk.view;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
	private VoicePlayWidget owner;

	DeleteClickListener(VoicePlayWidget owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onDelete();
		}
	}
}
