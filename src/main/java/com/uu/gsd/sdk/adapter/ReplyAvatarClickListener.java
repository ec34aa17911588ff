/*
 * Holds the adapter and the author id captured when the reply row was bound.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

/** A tap on a reply's avatar opens its author. */
final class ReplyAvatarClickListener implements View.OnClickListener {
	private PhotoGrid owner;
	private String playerId;

	ReplyAvatarClickListener(PhotoGrid owner, String playerId) {
		this.owner = owner;
		this.playerId = playerId;
	}

	@Override
	public final void onClick(View v) {
		// Without a listener the tap is ignored.
		if (owner.listener != null) {
			owner.listener.onAvatarClick(playerId);
		}
	}
}
