package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.listener.GsdNeedRefreshListener;

final class TopicNeedRefreshListener implements GsdNeedRefreshListener {

	private GsdTopicDetailFragment fragment;

	TopicNeedRefreshListener(GsdTopicDetailFragment frag) {
		fragment = frag;
	}

	@Override
	public final void onNeedRefresh() {
		fragment.dismissLoading();
		fragment.loader.refresh();
	}
}
