/*
 * Dialog button handler that starts deleting the whole topic through the fragment's static
 * requestDeleteTopic.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.DialogInterface;

final class TopicDetailDeleteListener implements DialogInterface.OnClickListener {

	private GsdTopicDetailFragment fragment;

	TopicDetailDeleteListener(GsdTopicDetailFragment frag) {
		fragment = frag;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		GsdTopicDetailFragment.requestDeleteTopic(fragment);
	}
}
