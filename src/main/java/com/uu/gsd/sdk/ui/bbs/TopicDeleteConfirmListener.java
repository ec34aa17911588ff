/*
 * Dialog button handler that asks the topic-detail fragment to delete the reply at the position
 * captured when the listener was built.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.DialogInterface;

final class TopicDeleteConfirmListener implements DialogInterface.OnClickListener {

	private GsdTopicDetailFragment fragment;
	private int position;

	TopicDeleteConfirmListener(GsdTopicDetailFragment frag, int pos) {
		fragment = frag;
		position = pos;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		GsdTopicDetailFragment.requestDeleteReply(fragment, position);
	}
}
