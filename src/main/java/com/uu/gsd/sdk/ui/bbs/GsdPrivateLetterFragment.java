/*
 * Lists the user's private-letter conversations in a pull-to-refresh list with footer paging.
 * onCreateView builds the title bar, adapter and list, wires the listeners and shows the loading
 * state. onContentReady requests page 1. loadPage sends page requests through SocialApiClient, and
 * PrivateLetterRequestListener receives the fragment and the page number. openLetterChat passes
 * the chosen conversation's uid, user type and nickname to a new GsdLetterChatFragment.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.PrivateLetterAdapter;
import com.uu.gsd.sdk.client.SocialApiClient;
import com.uu.gsd.sdk.data.LetterItem;
import com.uu.gsd.sdk.view.RefreshListView;

import obfuse.NPStringFog;

public class GsdPrivateLetterFragment extends BaseFragment{
	/**
	 * A maxPage of 0 means the page count is not known yet, and loadPage then sends every request.
	 */
	int pageIndex=0, maxPage;
	RefreshListView listView;
	PrivateLetterAdapter letterAdapter;
	ViewStub emptyStub;
	boolean loaded;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView=inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), container, false);
		
		View backLayout=findView(NPStringFog.decode(""));
		backLayout.setVisibility(View.VISIBLE);
		((TextView)findView(NPStringFog.decode(""))).setText(MR.getIdByStringName(context, NPStringFog.decode("")));
		backLayout
				.setOnClickListener(new PrivateLetterBackClickListener(this));
		
		ImageView createPrivate=(ImageView)findView(NPStringFog.decode(""));
		createPrivate.setImageResource(MR.getIdByDrawableName(context, NPStringFog.decode("")));
		// The create button gets its icon and click listener but stays hidden.
		createPrivate.setVisibility(View.GONE);
		createPrivate.setOnClickListener(new PrivateLetterCreateClickListener(this));

		letterAdapter=new PrivateLetterAdapter(context, MR.getIdByLayoutName(context, NPStringFog.decode("")));
		listView=(RefreshListView)contentView.findViewWithTag(NPStringFog.decode(""));
		
		listView.setAdapter(letterAdapter);
		listView.setOnRefreshListener(new PrivateLetterRefreshListener(this));
		listView.setOnFooterLoadListener(new PrivateLetterLoadMoreListener(this));
		listView.setOnItemClickListener(new PrivateLetterItemClickListener(this));
		
		showLoading();
		return contentView;
	}
	
	@Override
	protected final void onContentReady() {
		super.onContentReady();
		loadPage(1);
	}
	
	final void loadPage(final int page){
		// Once maxPage is known, pages beyond it only mark the end. For example, with maxPage 3,
		// loadPage(4) calls setLoadLastPage, while with maxPage 0 the same call still sends a
		// request.
		if(page>maxPage&&maxPage!=0){
			listView.setLoadLastPage();
			return ;
		}
		SocialApiClient.getInstance(context).getPmList(this, String.valueOf(page), new PrivateLetterRequestListener(this, context, page));
	}
	
	/**
	 * 打开与该用户的私信会话, 并清除未读数
	 */
	void openLetterChat(int position){
		// A null item does nothing.
		LetterItem item=(LetterItem)letterAdapter.getItem(position);
		if(item!=null){
			Bundle bundle=new Bundle();
			bundle.putString(NPStringFog.decode(""), item.uid);
			bundle.putInt(NPStringFog.decode(""), item.userType);
			bundle.putString(NPStringFog.decode(""), item.nickName);
			Fragment chatFragment=new GsdLetterChatFragment();
			chatFragment.setArguments(bundle);
			// Only the local item's unread count is zeroed, and the list is redrawn before the
			// chat fragment is added.
			item.unreadCount=0;
			letterAdapter.notifyDataSetChanged();
			addFragment(chatFragment);
		}
	}
	
}
