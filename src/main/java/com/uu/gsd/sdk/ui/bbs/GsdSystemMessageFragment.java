/*
 * Shows paged system messages in a pull-to-refresh list. onContentReady creates the adapter and
 * loads page pageIndex. The refresh and footer-load listeners are attached in onActivityCreated.
 * Each request passes its page number to SystemMessageRequestListener. updateEmptyView shows the
 * empty label unless the adapter holds at least one row.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.TextInfoAdapter;
import com.uu.gsd.sdk.client.ForumClient;
import com.uu.gsd.sdk.view.RefreshListView;

import obfuse.NPStringFog;

/**
 * 系统消息页面
 */
public class GsdSystemMessageFragment extends BaseFragment {
	RefreshListView listView;
	TextInfoAdapter messageAdapter;
	TextView emptyView;
	/**
	 * Starts at 1; resetPage puts it back to 1.
	 */
	int pageIndex = 1;

	/**
	 * Returns the new value, 1, so callers can use it in the same expression.
	 */
	static int resetPage(GsdSystemMessageFragment fragment, int page) {
		fragment.pageIndex = 1;
		return 1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(
				MR.getIdByLayoutName(context, NPStringFog.decode("")),
				container, false);

		// 绑定控件
		((TextView) findView(NPStringFog.decode(""))).setText(MR.getStringByName(context,
				NPStringFog.decode("")));
		findView(NPStringFog.decode("")).setOnClickListener(new SystemMessageClickListener(this));
		listView = (RefreshListView) findView(NPStringFog.decode(""));
		emptyView = (TextView) contentView.findViewWithTag(NPStringFog.decode(""));
		emptyView.setText(MR.getStringByName(context,
				NPStringFog.decode("")));
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Attached after the view exists; refresh and footer loads both end up calling loadPage.
		listView.setOnRefreshListener(new SystemMessageRefreshListener(this));
		listView.setOnFooterLoadListener(new SystemMessageLoadMoreListener(this));
	}

	@Override
	protected final void onContentReady() {
		super.onContentReady();
		// The adapter is created here rather than in onCreateView, which is why updateEmptyView
		// must allow for it being null.
		messageAdapter = new TextInfoAdapter(context,
				MR.getIdByLayoutName(context, NPStringFog.decode("")));
		listView.setAdapter(messageAdapter);
		showLoading();
		loadPage(pageIndex);
	}

	/**
	 * The page number goes to the listener, so each response is handled for the page it requested,
	 * for example page 3 for a third footer load.
	 */
	final void loadPage(int pageIndex) {
		ForumClient.getInstance(context).getSpaceInfo(this, pageIndex,
				new SystemMessageRequestListener(this,
						context, pageIndex));
	}

	static void updateEmptyView(GsdSystemMessageFragment fragment) {
		// A null adapter or an adapter with zero rows both leave the empty label visible,
		// including before onContentReady has run.
		if (fragment.messageAdapter != null && fragment.messageAdapter.getCount() > 0) {
			fragment.emptyView.setVisibility(View.GONE);
			return;
		}
		fragment.emptyView.setVisibility(View.VISIBLE);
	}
}
