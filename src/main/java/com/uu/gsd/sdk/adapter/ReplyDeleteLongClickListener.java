package com.uu.gsd.sdk.adapter;

import android.view.View;

/** A long press on a reply asks to delete it. */
final class ReplyDeleteLongClickListener implements View.OnLongClickListener {
	private PhotoGrid owner;
	private int position;

	ReplyDeleteLongClickListener(PhotoGrid owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final boolean onLongClick(View v) {
		if (owner.listener != null) {
			owner.listener.onDelete(position);
		}
		return true;
	}
}
