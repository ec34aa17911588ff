/*
 * Shows the user's friend list and opens a chat screen for the friend the user picks. onCreateView
 * inflates the layout, sets up the top bar and attaches an empty ContactAdapter to the
 * pull-refresh list. onContentReady then resets the query and page, shows the loading indicator
 * and asks ChatManager for the first page of friends, with FriendListRequestListener handling the
 * reply. Item clicks go through ChatContactsItemClickListener, which reaches openChatDetail.
 */
package com.uu.gsd.sdk.ui.chat;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.SimpleListAdapter;
import com.uu.gsd.sdk.data.GsdChatFriend;
import com.uu.gsd.sdk.utils.ChatManager;
import com.uu.gsd.sdk.view.RefreshListView;
import com.uu.gsd.sdk.view.SpecTopbar;
import com.uu.gsd.sdk.view.SquareXCRoundImageView;

import java.util.List;

import obfuse.NPStringFog;

public class ChatContactsFragment extends BaseFragment {
	
	List contacts;
	private SpecTopbar topbar;
	private RefreshListView listView;
	private String query;
	private int page;
	ContactAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), container,
				false);
		topbar = (SpecTopbar) findView(NPStringFog.decode(""));
		topbar.setRightVisiable(View.GONE);
		listView = (RefreshListView) findView(NPStringFog.decode(""));
		topbar.setCenterTitle(NPStringFog.decode(""));
		topbar.setLeftImgVisiable(View.VISIBLE);

		// Rows are inflated from the layout resolved here, and the list shows nothing until items
		// are handed to the adapter.
		adapter = new ContactAdapter(context, MR.getIdByLayoutName(context,
				NPStringFog.decode("")));
		listView.setAdapter(adapter);

		topbar.setOnTopbarClickListener(new TopbarClickListener(this));
		listView.setOnItemClickListener(new ChatContactsItemClickListener(this));
		return contentView;
	}

	@Override
	protected final void onContentReady() {
		// Paging restarts at page 1 each time content becomes ready, so a re-shown fragment
		// reloads from the first page instead of continuing where it stopped.
		page = 1;
		query = NPStringFog.decode("");

		showLoading();
		ChatManager.getInstance(context).requestFriendList(this, query, page, 1, -1,
				new FriendListRequestListener(this, context));
	}

	/**
	 * Static, taking the fragment as an argument, so that listener classes in this package can
	 * call it. putSerializable only accepts a Serializable, so GsdChatFriend must implement it to
	 * travel in the Bundle to the new ChatDetailFragment.
	 */
	static void openChatDetail(ChatContactsFragment fragment, GsdChatFriend friend) {
		BaseFragment detail = new ChatDetailFragment();
		Bundle args = new Bundle();
		args.putSerializable(NPStringFog.decode(""), friend);
		detail.setArguments(args);
		fragment.addFragment(detail);
	}

	/**
	 * Binds each GsdChatFriend row to an avatar image view and a text view. The enclosing fragment
	 * is kept in owner so that bindView can resolve view ids through the fragment's context.
	 */
	public final class ContactAdapter extends SimpleListAdapter {
		
		private ChatContactsFragment owner;

		public ContactAdapter(Context context, int layoutResId) {
			super(context, layoutResId);
			owner = ChatContactsFragment.this;
		}
		
		@Override
		public final void bindView(ItemViewHolder holder, Object itemData, int position) {
			GsdChatFriend contact = (GsdChatFriend) itemData;
			SquareXCRoundImageView imageView = (SquareXCRoundImageView) holder.findView(MR.getIdByIdName(owner.context,
					NPStringFog.decode("")));
			TextView textView = (TextView) holder
					.findView(MR.getIdByIdName(owner.context, NPStringFog.decode("")));

			// A null item is skipped, and the row's views keep whatever they already hold.
			// Otherwise the text comes from remark and the image URL from nickname.
			if (contact != null) {
				textView.setText(contact.remark);
				imageView.setTopicListImageUrl(contact.nickname);
			}
		}
	}
}
