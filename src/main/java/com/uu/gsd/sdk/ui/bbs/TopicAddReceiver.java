/*
 * Broadcast receiver for the topic form. It ignores the intent's contents, and every broadcast it
 * receives redraws the grid of picked images.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The album's selection changed: the picked images are shown again. */
final class TopicAddReceiver extends BroadcastReceiver {
	private GsdTopicAddFragment fragment;

	TopicAddReceiver(GsdTopicAddFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The adapter may not exist yet, so it is null-checked before use.
		if (fragment.imageAdapter != null) {
			fragment.imageAdapter.notifyDataSetChanged();
		}
	}
}
