/*
 * A broadcast receiver that updates GsdTopicListFragment for two actions. For the first action it
 * hides the retry view. If the boolean extra is true, it hides the progress text and submits the
 * topic directly. Otherwise it enters the uploading state, resets the progress to 0 and adds the
 * pending topic to the list. For the second action it hides the bottle icon.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import obfuse.NPStringFog;

final class TopicReceiver extends BroadcastReceiver {

	private GsdTopicListFragment fragment;

	TopicReceiver(GsdTopicListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(NPStringFog.decode(""))) {
			fragment.retryView.setVisibility(View.GONE);
			if (intent.getBooleanExtra(NPStringFog.decode(""), false)) {
				fragment.progressText.setVisibility(View.GONE);
				fragment.submitTopic(NPStringFog.decode(""), "");
				return;
			}
			GsdTopicListFragment.startUploading(fragment, true);
			if (fragment.progressText != null) {
				fragment.progressText.setVisibility(View.VISIBLE);
				GsdTopicListFragment.resetProgress(fragment, 0);
			}
			GsdTopicListFragment.addPendingTopic(fragment);
			return;
		}
		if (action.equals(NPStringFog.decode(""))) {
			fragment.bottleIcon.setVisibility(View.GONE);
		}
	}
}
