/*
 * Builds the friend request page from a layout looked up by name, binds the users list to a
 * UserListAdapter, and loads the current page at once. The page field is the cursor shared with
 * the refresh and load-more listeners. Each load passes its page number to NewFriendLoadListener,
 * which clears the list for page 1 and appends for any other page. Row clicks open the asker's
 * player page through the host activity.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.UserListAdapter;
import com.uu.gsd.sdk.client.SocialApiClient;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

/**
 * The friend requests of the message box: each can be accepted or refused, and opens the asker's page.
 */
public class NewFriendFragment extends BaseFragment {
	RefreshListView listView;
	UserListAdapter adapter;
	List users = new ArrayList();
	int page = 1;

	/**
	 * Sets the cursor back to the first page and returns 1 for the caller to load.
	 */
	static int resetPage(NewFriendFragment fragment, int page) {
		fragment.page = 1;
		return 1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), container, false);
		findView(NPStringFog.decode("")).setOnClickListener(new NewFriendClickListener(this));
		listView = (RefreshListView) contentView.findViewWithTag(NPStringFog.decode(""));
		adapter = new UserListAdapter(users, context);
		adapter.setListener(new FriendActionListener(this));
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new NewFriendRefreshListener(this));
		listView.setOnFooterLoadListener(new NewFriendLoadMoreListener(this));
		listView.setOnItemClickListener(new NewFriendItemClickListener(this));
		// NewFriendLoadListener hides this indicator on success or on failure.
		showLoading();
		ensureLoadingHelper();
		return contentView;
	}

	/** Loads the current page of requests. */
	final void ensureLoadingHelper() {
		// The page is sent as a string, and the listener keeps the same number so it knows whether
		// to clear the list.
		SocialApiClient.getInstance(context).getFriendRequestList(this, String.valueOf(page),
				new NewFriendLoadListener(this, context, page));
	}

	final void handleClick() {
		popBackStackSafely();
	}

	/**
	 * The position is used directly as the adapter index, and a null item opens nothing. The host
	 * activity must be a GsdSdkMainActivity, or the cast fails.
	 */
	static void openPlayerCenter(NewFriendFragment fragment, int position) {
		GsdUser user = (GsdUser) fragment.adapter.getItem(position);
		if (user != null) {
			((GsdSdkMainActivity) fragment.getActivity()).goToPlayerInfoCenter(user.uid);
		}
	}
}
