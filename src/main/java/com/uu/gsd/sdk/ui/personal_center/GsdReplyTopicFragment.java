/*
 * Lists the posts of the user given in the arguments, page by page, in a RefreshListView.
 * onActivityCreated reads the user id, shows the loading view and calls loadTopics. loadTopics
 * clears the shared replies list when page is 1, then requests that page from SocialApiClient. The
 * adapter wraps the same replies list. Listeners for pull-to-refresh, footer loading and item
 * clicks receive the fragment, and they can use resetPage and markLoaded to set page back to 1 and
 * loaded to true.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.uu.gsd.sdk.BaseTabFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.SocialApiClient;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public class GsdReplyTopicFragment extends BaseTabFragment {
	
	// 界面元素
	RefreshListView listView;
	ViewStub emptyStub;
	
	private String userId;
	/**
	 * Pages start at 1; resetPage returns it to 1.
	 */
	int page = 1;
	List replies = new ArrayList();
	ReplyTopicAdapter adapter;
	
	boolean loaded;

	static int resetPage(GsdReplyTopicFragment fragment, int page) {
		fragment.page = 1;
		return 1;
	}

	static boolean markLoaded(GsdReplyTopicFragment fragment, boolean loaded) {
		fragment.loaded = true;
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), 
				container, false);
		listView = (RefreshListView) findView(NPStringFog.decode(""));
		adapter = new ReplyTopicAdapter(replies, context);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new ReplyTopicRefreshListener(this));
		listView.setOnFooterLoadListener(new ReplyTopicLoadMoreListener(this));
		listView.setOnItemClickListener(new ReplyTopicItemClickListener(this));
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			userId = bundle.getString(NPStringFog.decode(""));
		}
		showLoading();
		loadTopics();
	}

	final void loadTopics() {
		// The list is cleared only for page 1, so later pages append to the replies already
		// loaded.
		if (page == 1) replies.clear();
		// userId stays null when no arguments were given, and the request is sent with it anyway.
		SocialApiClient.getInstance(context).getUserPosts(this, userId, page, 
				new ReplyTopicListListener(this, context));
	}

}
