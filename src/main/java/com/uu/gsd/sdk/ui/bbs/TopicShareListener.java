/*
 * Reacts to the outcome of sharing a topic. Success requests a reward for the topic's URL, using a
 * TopicDetailRequestListener to show the result. An error only shows a toast.
 */
package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.ForumClient;
import com.uu.gsd.sdk.listener.GsdShareResultListener;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

final class TopicShareListener implements GsdShareResultListener {

	/**
	 * Package-visible so TopicDetailRequestListener can reach the fragment for its popup.
	 */
	final GsdTopicDetailFragment fragment;

	TopicShareListener(GsdTopicDetailFragment frag) {
		fragment = frag;
	}

	@Override
	public final void onShareSuccess() {

		// Reads fragment.topic.url, so topic must already be parsed when a share succeeds.
		ForumClient.getInstance(fragment.context).getTopShareReward(this,
				fragment.topic.url,
				new TopicDetailRequestListener(this, fragment.context));

	}

	@Override
	public final void onShareError(String err) {
		ToastUtil.ToastShort(fragment.context,
				MR.getStringByName(fragment.context, NPStringFog.decode("")));

	}
}
