/*
 * Shows a pull-to-refresh, load-more list of questions fetched through ApiClient3 in pages of 10.
 * The list is shared with EvaluaAdapter, so changes to it feed the rows. onCreateView loads the
 * first page and also sends a separate list request handled by a count listener. A local broadcast
 * receiver is registered at creation and removed in onDestroy, and a row click opens
 * MyQuestionDetailFragment.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.uu.gsd.sdk.BaseTabFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.EvaluaAdapter;
import com.uu.gsd.sdk.client.ApiClient3;
import com.uu.gsd.sdk.data.DownloadItem;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public class QuestionNotResolveFragment extends BaseTabFragment {

	static final String TAG = "";

	RefreshListView listView;

	EvaluaAdapter adapter;

	List questions;

	/**
	 * Page number sent with each request, starting at 1; resetPageIndex sets it back to 1.
	 */
	int pageIndex = 1;

	int offset = 0;

	int selectedIndex = -1;

	private BroadcastReceiver refreshReceiver = new QuestionNotResolveReceiver(
			this);

	// the flag is ignored; the list is always loaded without the loading view
	static void loadPage(QuestionNotResolveFragment fragment, int position, boolean flag) {
		fragment.loadQuestions(position, false);
	}

	/**
	 * Sets pageIndex to 1 and returns 1; the value argument is ignored.
	 */
	static int resetPageIndex(QuestionNotResolveFragment fragment, int value) {
		fragment.pageIndex = 1;
		return 1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(
				MR.getIdByLayoutName(context, NPStringFog.decode("")),
				container, false);
		LocalBroadcastManager
				.getInstance(context)
				.registerReceiver(
						refreshReceiver,
						new IntentFilter(
								NPStringFog.decode("")));
		listView = (RefreshListView) findView(NPStringFog.decode(""));
		questions = new ArrayList();
		this.adapter = new EvaluaAdapter(this.getActivity(), questions);
		listView.setAdapter(this.adapter);
		pageIndex = 1;
		loadQuestions(pageIndex, true);
		ApiClient3.getInstance(context).getQuestionList(this, 1, pageIndex, 10,
				new QuestionNotResolveCountListener(this, context));
		listView.setOnItemClickListener(new QuestionNotResolveItemClickListener(this));
		listView.setOnRefreshListener(new QuestionNotResolvePullRefreshListener(this));
		listView.setOnFooterLoadListener(new QuestionNotResolveLoadMoreListener(this));
		return contentView;
	}

	private void loadQuestions(int position, boolean showLoading) {
		// Ignored while a load is running, so overlapping refresh or load-more requests are
		// dropped.
		if (isLoading()) {
			return;
		}
		if (showLoading) {
			showLoading();
		}
		// Position 1 clears the shared list first. The request itself uses the pageIndex field,
		// not position.
		if (position == 1) {
			questions.clear();
		}
		ApiClient3.getInstance(context).getQuestionList(this, 0, pageIndex,
				10, new QuestionNotResolveLoadListener(this, context));
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(
				refreshReceiver);
		super.onDestroy();
	}

	// opens the question's detail; the index is the row to mark read when the detail reports back
	final void showDetail(DownloadItem item, int index) {
		// The item's title field is passed as the question id.
		addFragment(MyQuestionDetailFragment.newInstance(item.title, index));
	}
}
