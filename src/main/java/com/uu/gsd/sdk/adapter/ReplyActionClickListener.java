package com.uu.gsd.sdk.adapter;

import android.view.View;

import com.uu.gsd.sdk.data.GsdArticle;

/** A tap on a reply: its author's avatar opens the author, its text answers it. */
final class ReplyActionClickListener implements View.OnClickListener {
	static final int AVATAR = 0;
	static final int REPLY = 1;
	private PhotoGrid owner;
	private GsdArticle reply;
	private int position;
	private int action;

	ReplyActionClickListener(PhotoGrid owner, GsdArticle reply, int position, int action) {
		this.owner = owner;
		this.reply = reply;
		this.position = position;
		this.action = action;
	}

	@Override
	public final void onClick(View v) {
		if (owner.listener == null) {
			return;
		}
		if (action == AVATAR) {
			owner.listener.onAvatarClick(reply.author);
		} else {
			owner.listener.onReplyClick(owner.threadId, reply.id);
		}
	}
}
