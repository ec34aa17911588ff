/*
 * Connects the topic-detail reply list to PageLoader: each page the loader asks for goes to the
 * fragment's submitReply as a decimal string, so page 3 becomes "3".
 */
package com.uu.gsd.sdk.ui.bbs;

import android.widget.BaseAdapter;

import com.uu.gsd.sdk.utils.PageLoader;
import com.uu.gsd.sdk.view.RefreshListView;

final class TopicDetailPageListener extends PageLoader {

	private GsdTopicDetailFragment fragment;

	TopicDetailPageListener(GsdTopicDetailFragment frag, RefreshListView listView, BaseAdapter adapter) {
		super(listView, adapter);
		fragment = frag;
	}

	@Override
	public final void loadPage(int page) {
		fragment.submitReply(String.valueOf(page));
	}
}
