/*
 * Refresh callback for a topic's detail page: when a reply is added, it hides the loading
 * indicator and reloads the topic through the fragment's loader.
 */
package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.listener.GsdNeedRefreshListener;

final class ReplyAddedListener implements GsdNeedRefreshListener {

	private GsdTopicDetailFragment fragment;

	ReplyAddedListener(GsdTopicDetailFragment frag) {
		fragment = frag;
	}

	@Override
	public final void onNeedRefresh() {
		fragment.dismissLoading();
		fragment.loader.refresh();
	}
}
