/*
 * A tab that lists suggestions in a refreshable list backed by SuggestOnAcceptAdapter. initViews
 * finds the list, sets the adapter and attaches item-click, pull-refresh and footer-load
 * listeners, each built with this fragment. When the content is ready, loadPage requests the
 * current page. Each request shows loading and goes through ApiClient3 with a
 * SuggestWallLoadListener that is given the page it asked for.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.ViewStub;

import com.uu.gsd.sdk.BaseTabFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.SuggestOnAcceptAdapter;
import com.uu.gsd.sdk.client.ApiClient3;
import com.uu.gsd.sdk.view.RefreshListView;

import obfuse.NPStringFog;

public class SuggestWallOnWallFragment extends BaseTabFragment {

	RefreshListView listView;
	SuggestOnAcceptAdapter adapter;
	ViewStub emptyStub;
	boolean loaded;
	/**
	 * The page used by the first load in onContentReady; it starts at 1.
	 */
	int page = 1;

	static int resetPage(SuggestWallOnWallFragment fragment, int targetPage) {
		fragment.page = 1;
		return 1;
	}

	static boolean setLoaded(SuggestWallOnWallFragment fragment, boolean value) {
		fragment.loaded = true;
		return true;
	}

	@Override
	protected final void initViews() {
		super.initViews();
		listView = (RefreshListView) findView(NPStringFog.decode(""));
		// The adapter is built with a layout resource id looked up by name at runtime.
		adapter = new SuggestOnAcceptAdapter(context, MR.getIdByLayoutName(
				context, NPStringFog.decode("")));
		listView.setAdapter(adapter);
		// All three listeners hold this fragment, so they can reach its list, adapter and page
		// state.
		listView.setOnItemClickListener(new SuggestWallItemClickListener(this));
		listView.setOnRefreshListener(new SuggestWallRefreshListener(this));
		listView.setOnFooterLoadListener(new WallFooterLoadListener(this));
	}


	@Override
	protected final void onContentReady() {
		super.onContentReady();
		// Uses the current page field, so the first load requests page 1 unless the field was
		// changed before the content was ready.
		loadPage(page);
	}

	/**
	 * Shows loading and then requests the suggestion list for targetPage, with the second argument
	 * fixed at 1.
	 */
	final void loadPage(int targetPage) {
		showLoading();
		// targetPage is passed to the listener as well, so it knows which page the response
		// belongs to.
		ApiClient3.getInstance(context).requestSuggestList(this, 1, targetPage,
				new SuggestWallLoadListener(this, context, targetPage));
	}


	@Override
	protected final String getLayoutName() {
		return NPStringFog.decode("");
	}

}
