/*
 * Shows a searchable friend list. initViews finds the list and places an inflated header holding
 * the search box and button on top of it. onContentReady reads the user id and tab type from the
 * arguments, builds a FriendListAdapter over the shared friends list, wires the refresh, footer,
 * item and button listeners, and loads the first page. loadFriends sends the search text and the
 * page string to SocialApiClient and passes the parsed page number to the listener. Two factory
 * helpers build the chat fragment for a friend and that friend's center fragment, each with its
 * own bundle.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.FriendListAdapter;
import com.uu.gsd.sdk.client.SocialApiClient;
import com.uu.gsd.sdk.data.GsdChatFriend;
import com.uu.gsd.sdk.ui.bbs.GsdLetterChatFragment;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

/**
 * 好友列表。
 */
public class GsdUserFriendFragment extends BaseFragment {
	
	// 界面元素
	RefreshListView listView;
	private View headerView;
	private EditText searchInput;
	private TextView titleView, searchButton, emptyView;
	
	/**
	 * Defaults to 1; an argument replaces it only when a bundle is present, again with 1 as the
	 * fallback.
	 */
	int tabType = 1;
	String currentUserId = null;
	/**
	 * Starts at 0; resetPage sets it to 1, and loadCurrentPage sends its current value as a
	 * string.
	 */
	int pageIndex = 0;
	List friends = new ArrayList();
	FriendListAdapter friendAdapter = null;

	static int resetPage(GsdUserFriendFragment fragment, int page) {
		fragment.pageIndex = 1;
		return 1;
	}

	@Override
	protected final String getLayoutName() {
		return NPStringFog.decode("");
	}

	@Override
	protected final void initViews() {
		super.initViews();
		// The list and the header's widgets are found by tag rather than through findView.
		listView = (RefreshListView) contentView.findViewWithTag(NPStringFog.decode(""));
		titleView = (TextView) findView(NPStringFog.decode(""));
		titleView.setText(MR.getStringByName(context, NPStringFog.decode("")));
		headerView = LayoutInflater.from(context).inflate
				(MR.getIdByLayoutName(context, NPStringFog.decode("")), null);
		// The header is added here, before onContentReady calls setAdapter; on older Android
		// versions addHeaderView must come before setAdapter.
		listView.addHeaderView(headerView);
		emptyView = (TextView) findView(NPStringFog.decode(""));
		searchInput = (EditText) headerView.findViewWithTag(NPStringFog.decode(""));
		searchButton = (TextView) headerView.findViewWithTag(NPStringFog.decode(""));
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setOnClickListener(new FriendListClickListener(this));
	}

	@Override
	protected final void onContentReady() {
		super.onContentReady();
		Bundle bundle = getArguments();
		if (bundle != null) {
			currentUserId = bundle.getString(NPStringFog.decode(""));
			tabType = bundle.getInt(NPStringFog.decode(""), 1);
		}
		friendAdapter = new FriendListAdapter(context, friends);
		listView.setAdapter(friendAdapter);
		listView.setEmptyView(emptyView);
		listView.setOnRefreshListener(new FriendRefreshListener(this));
		listView.setOnFooterLoadListener(new UserFriendRefreshListener(this));
		listView.setOnItemClickListener(new UserFriendItemClickListener(this));
		friendAdapter.setOnItemClickListener(new UserFriendDetailClickListener(this));
		findView(NPStringFog.decode("")).setOnClickListener(new UserFriendLoadClickListener(this));
		showLoading();
		loadFriends(NPStringFog.decode(""));
	}
	
	/**
	 * 加载好友列表
	 * @param page 页码
	 */
	public final void loadFriends(String page) {
		// Integer.valueOf throws NumberFormatException when page is not numeric. The same string
		// is sent in the request, while the parsed int goes to the listener.
		int pageNum = Integer.valueOf(page);
		// The current search text is read on every load, so paging keeps the same filter.
		String key = searchInput.getText().toString();
		SocialApiClient.getInstance(context).getFriendList(this, key, page, 1, 
				new UserFriendListRequestListener(this, context, pageNum));
	}

	static void loadCurrentPage(GsdUserFriendFragment fragment) {
		fragment.loadFriends(String.valueOf(fragment.pageIndex));
	}

	static GsdLetterChatFragment createChatFragment(GsdUserFriendFragment fragment, GsdChatFriend friend) {
		GsdLetterChatFragment chatFragment = new GsdLetterChatFragment();
		Bundle bundle = new Bundle();
		// The chat bundle carries currentUserId, which is null when no arguments were given,
		// together with the friend's nickname.
		bundle.putString(NPStringFog.decode(""), fragment.currentUserId);
		bundle.putString(NPStringFog.decode(""), friend.nickname);
		chatFragment.setArguments(bundle);
		return chatFragment;
	}

	static GsdOthersCenterListViewFragment createOthersCenterFragment(GsdUserFriendFragment fragment, GsdChatFriend friend) {
		GsdOthersCenterListViewFragment centerFragment = new GsdOthersCenterListViewFragment();
		Bundle bundle = new Bundle();
		// Only the friend's uid is passed to the center page.
		bundle.putString(NPStringFog.decode(""), friend.uid);
		centerFragment.setArguments(bundle);
		return centerFragment;
	}
	
}
