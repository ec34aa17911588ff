/*
 * Lists the user's suggestions in a paged, pull-to-refresh list. loadPage requests one page
 * through ApiClient3, and MySuggestLoadListener appends the parsed items to suggestItems, which
 * suggestAdapter displays; page 1 clears the list first. refresh sets pageIndex back to 1 and runs
 * when the activity is created and when TweenCallback fires.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.os.Bundle;
import android.view.View;

import com.uu.gsd.sdk.BaseTabFragment;
import com.uu.gsd.sdk.adapter.NoticeAdapter;
import com.uu.gsd.sdk.client.ApiClient3;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public class GsdMySuggestFragment extends BaseTabFragment {
	RefreshListView listView;
	NoticeAdapter suggestAdapter;
	private View suggestButton;
	View emptyView;
	
	/**
	 * Backing list shared with suggestAdapter; MySuggestLoadListener appends to it and then
	 * notifies the adapter.
	 */
	List suggestItems = new ArrayList();
	int pageIndex = 1;
	
	@Override
	protected final void initViews() {
		super.initViews();
		listView = (RefreshListView) findView(NPStringFog.decode(""));
		emptyView = findView(NPStringFog.decode(""));
		suggestButton = findView(NPStringFog.decode(""));
		suggestAdapter = new NoticeAdapter(context, suggestItems);
		listView.setAdapter(suggestAdapter);
		suggestButton.setOnClickListener(new SuggestClickListener(this));
		listView.setOnFooterLoadListener(new FooterLoadListener(this));
		listView.setOnRefreshListener(new PullRefreshListener(this));
		emptyView.setOnClickListener(new EmptyClickListener(this));
		listView.setOnItemClickListener(new SuggestItemClickListener(this));
	}
	
	@Override
	protected final void onContentReady() {
		super.onContentReady();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		refresh();
	}
	
	final void loadPage(int index) {
		// Page 1 starts over, so the old items are dropped before the request; later pages are
		// appended to them.
		if (index == 1) {
			suggestItems.clear();
		}

		showLoading();
		// The empty view is hidden while a page loads; updateEmptyView decides again once the
		// reply arrives.
		emptyView.setVisibility(View.GONE);
		ApiClient3.getInstance(context).loadSuggestions(this, index, new MySuggestLoadListener(this, context));
	}
	
	final void refresh() {
		pageIndex = 1;
		loadPage(pageIndex);
	}

	static void updateEmptyView(GsdMySuggestFragment fragment) {
		// The empty view is shown when there is no adapter or the adapter has no items.
		if (fragment.suggestAdapter != null && fragment.suggestAdapter.getCount() > 0) {
			fragment.emptyView.setVisibility(View.GONE);
			return;
		}
		fragment.emptyView.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected final String getLayoutName() {
		return NPStringFog.decode("");
	}
}
