/*
 * Lists recent one-to-one conversations with their last message and keeps the list current as
 * messages arrive. Once the chat login is done (started through the activity if needed),
 * loadConversations gathers the C2C peers from TIMManager and requests their user info.
 * RecentsLoadListener then fills recents and calls ensureLoadingHelper, which requests the last
 * message of each conversation. Every reply passes through onLastMessage or straight into
 * onRecentsLoaded, which counts replies and, once all recents have answered, shows the ones that
 * have a last message in sorted order. ChatEventCenter notifications and ChatDetailFragment's
 * onResult both lead back to a reload.
 */
package com.uu.gsd.sdk.ui.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.GsdChatFriend;
import com.uu.gsd.sdk.data.GsdChatRecent;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;
import com.uu.gsd.sdk.ui.chat.event.ChatEventCenter;
import com.uu.gsd.sdk.ui.chat.storage.StoragePaths;
import com.uu.gsd.sdk.utils.ChatManager;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import obfuse.NPStringFog;

public class ChatRecentFragment extends BaseFragment implements ChatDetailFragment.Callback2, Observer {
	public static final String TAG = "";
	/**
	 * Static, so it is shared by all instances; it is overwritten from TIMManager at the start of
	 * each load and each last-message round.
	 */
	private static long conversationCount = 0;
	RefreshListView listView;
	View emptyView;
	ChatRecentAdapter adapter;
	/**
	 * Package-private because RecentsLoadListener fills it and onLastMessage searches it.
	 */
	List recents = new ArrayList();
	private List peers = new ArrayList();
	/**
	 * Stays null until the first complete round in onRecentsLoaded, and update() searches only
	 * this list.
	 */
	private List sortedRecents;
	private View contactsButton;
	/**
	 * Counts onRecentsLoaded calls in the current round and returns to 0 when a round completes.
	 */
	private int pendingCount = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(NPStringFog.decode(""), "");
		contentView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), container, false);
		((TextView) findView(NPStringFog.decode(""))).setText(MR.getStringByName(context,
				NPStringFog.decode("")));
		findView(NPStringFog.decode("")).setOnClickListener(new RecentAddClickListener(this));

		contactsButton = findView(NPStringFog.decode(""));
		contactsButton.setVisibility(View.VISIBLE);
		((TextView) findView(NPStringFog.decode(""))).setText(MR.getStringByName(context,
				NPStringFog.decode("")));
		((ImageView) findView(NPStringFog.decode(""))).setImageResource(MR
				.getIdByDrawableName(context, NPStringFog.decode("")));

		listView = (RefreshListView) findView(NPStringFog.decode(""));
		emptyView = findView(NPStringFog.decode(""));
		emptyView.setVisibility(View.GONE);
		// Created anew so that a recreated view does not start from an older instance's entries.
		recents = new ArrayList();
		adapter = new ChatRecentAdapter(context, MR.getIdByLayoutName(context,
				NPStringFog.decode("")));
		listView.setAdapter(adapter);
		// The list stays hidden under the loading indicator until showList or showEmpty picks the
		// visible state.
		listView.setVisibility(View.GONE);

		showLoading();
		// Registered here and removed in onDestroyView, so update() only runs while this view
		// exists.
		ChatEventCenter.getInstance().addObserver(this);
		contactsButton.setOnClickListener(new ContactsButtonListener(this));
		listView.setOnItemClickListener(new RecentItemClickListener(this));
		return contentView;
	}

	@Override
	protected final void onContentReady() {
		// When not logged in, the activity sets up the chat environment and LoginCallback starts
		// loading on success; otherwise loading starts at once.
		ChatLoginManager.getInstance();
		if (!ChatLoginManager.isLoggedIn) {
			((GsdSdkMainActivity) getActivity()).initChatEnvironment(new LoginCallback(this), true);
		} else {
			loadConversations();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d(NPStringFog.decode(""), "");
	}

	@Override
	public void onDestroyView() {
		ChatEventCenter.getInstance().deleteObserver(this);
		super.onDestroyView();
	}

	/**
	 * Sends one getMessage(1, ...) request per conversation index that TIMManager reports. Each
	 * request is answered asynchronously by its own LastMessageCallback.
	 */
	public final void ensureLoadingHelper() {
		conversationCount = TIMManager.getInstance().getConversationCount();

		for (long i = 0; i < conversationCount; i++) {
			TIMConversation conversation = TIMManager.getInstance().getConversationByIndex(i);
			conversation.getMessage(1, null, new LastMessageCallback(this));
		}
	}

	public final void showEmpty() {
		emptyView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}
	
	private void showList() {
		emptyView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	/**
	 * Called once per last-message reply. With 3 recents, the first two calls show the unsorted
	 * recents. The third call finds pendingCount 3 equal to size 3, keeps the entries that have a
	 * lastMessage, sorts them and shows them.
	 */
	final void onRecentsLoaded() {
		dismissLoading();
		pendingCount++;
		int totalCount = recents.size();

		// once every recent has reported back, keep only those with a last message, sorted
		if (pendingCount == totalCount) {
			sortedRecents = new ArrayList();
			Iterator it = recents.iterator();
			
			while (it.hasNext()) {
				GsdChatRecent recent = (GsdChatRecent) it.next();

				if (recent.lastMessage != null) {
					sortedRecents.add(recent);
				}
			}

			// Collections.sort on this raw list uses GsdChatRecent's natural ordering, so the
			// elements must be Comparable.
			Collections.sort(sortedRecents);
			adapter.setItems(sortedRecents);
			showList();
			pendingCount = 0;
		} else {
			// Until every reply is in, the whole unsorted list is shown, including entries that
			// have no last message yet.
			adapter.setItems(recents);
			showList();
		}
	}

	@Override
	public final void onResult() {
		loadConversations();
	}

	@Override
	public void update(Observable observable, Object data) {
		TIMMessage message = (TIMMessage) data;
		String peer = message.getConversation().getPeer();

		if (StoragePaths.isStoragePath(peer)) {
			return;
		}

		GsdChatRecent callInfo = null;
		int i = 0;

		if (sortedRecents != null) {
			while (i < sortedRecents.size()) {
				if (!TextUtils.isEmpty(peer) && peer.equals(((GsdChatRecent) sortedRecents.get(i)).conversationId)) {
					callInfo = (GsdChatRecent) sortedRecents.get(i);
					callInfo.lastMessage = message;
					callInfo.unread = false;
					callInfo.timestamp = message.getConversation().getUnreadMessageNum();
					Collections.sort(sortedRecents);
					adapter.setItems(sortedRecents);
					showList();
					break;
				}

				i++;
			}
		}

		if (callInfo == null) {
			loadConversations();
		}
	}

	/**
	 * Walks every conversation, keeps C2C peers that are not storage paths and are not empty, and
	 * joins them with a separator. For example, peers a and b give a, the separator, then b. It
	 * also records them in peers.
	 */
	final void loadConversations() {
		peers.clear();
		conversationCount = TIMManager.getInstance().getConversationCount();
		StringBuffer buffer = new StringBuffer();
		int count = 0;
		
		for (long i = 0; i < conversationCount; i++) {
			TIMConversation conversation = TIMManager.getInstance().getConversationByIndex(i);

			if (conversation.getType().ordinal() == TIMConversationType.C2C.ordinal()) {
				String peer = conversation.getPeer();

				if (!StoragePaths.isStoragePath(peer)) {
					if (!TextUtils.isEmpty(peer)) {
						if (count == 0) {
							buffer.append(peer);
						} else {
							buffer.append(NPStringFog.decode(""));
							buffer.append(peer);
						}

						peers.add(peer);
					}

					count++;
				}
			}
		}

		String peerList = buffer.toString();

		// With no usable peer, the empty state is shown and loading ends without a network
		// request.
		if (TextUtils.isEmpty(peerList)) {
			showEmpty();
			dismissLoading();
		} else {
			ChatManager.getInstance(context).requestChatUserInfo(this, peerList, new RecentsLoadListener(this, context));
		}
	}

	static void openContacts(ChatRecentFragment fragment) {
		fragment.addFragment(new ChatContactsFragment());
	}

	static void openChatDetail(ChatRecentFragment fragment, GsdChatFriend friend) {
		ChatDetailFragment fg = new ChatDetailFragment();
		// Setting refreshCallback lets ChatDetailFragment call onResult, which reloads this list.
		fg.refreshCallback = fragment;
		Bundle args = new Bundle();
		args.putSerializable(NPStringFog.decode(""), friend);
		fg.setArguments(args);
		fragment.addFragment(fg);
	}

	/**
	 * A null message only refreshes the adapter and does not count toward pendingCount. A message
	 * whose peer matches no entry in recents returns without reaching onRecentsLoaded. Only a
	 * matched message updates its entry and is counted.
	 */
	static void onLastMessage(ChatRecentFragment fragment, TIMMessage msg) {
		if (msg == null) {
			fragment.adapter.notifyDataSetChanged();
			return;
		}

		TIMConversation conver = msg.getConversation();
		GsdChatRecent callInfo = null;
		String receiver = msg.getConversation().getPeer();

		for (int i = 0; i < fragment.recents.size(); i++) {
			if (((GsdChatRecent) fragment.recents.get(i)).conversationId.equals(receiver)) {
				callInfo = (GsdChatRecent) fragment.recents.get(i);
				break;
			}
		}

		if (callInfo != null) {
			callInfo.lastMessage = msg;
		} else {
			return;
		}

		callInfo.unread = false;
		callInfo.timestamp = conver.getUnreadMessageNum();

		fragment.onRecentsLoaded();
	}
}
