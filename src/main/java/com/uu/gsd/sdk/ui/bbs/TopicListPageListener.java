/*
 * Page loader for the topic list that submits each requested page to the fragment. On page 1 it
 * also has the main activity's fragment at index 2 reload its unread info.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.widget.BaseAdapter;

import com.uu.gsd.sdk.ui.GsdSdkMainActivity;
import com.uu.gsd.sdk.utils.PageLoader;
import com.uu.gsd.sdk.view.RefreshListView;

import obfuse.NPStringFog;

final class TopicListPageListener extends PageLoader {
	private GsdTopicListFragment fragment;

	TopicListPageListener(final GsdTopicListFragment frag, RefreshListView listView, BaseAdapter adapter,
						  boolean topicUpdateAvailable) {
		super(listView, adapter, false);
		fragment = frag;
	}

	@Override
	public final void loadPage(int page) {
		fragment.submitTopic(String.valueOf(page), NPStringFog.decode(""));
		// Only page 1 triggers the unread reload, so loading more pages does not repeat it.
		if (page == 1) {
			((GsdBbsFragment) ((GsdSdkMainActivity) fragment.getActivity())
					.getFragmentByIndex(2)).loadUnreadInfo();
		}
	}
}
