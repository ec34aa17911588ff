/*
 * Wires a RefreshListView to an adapter for paged loading. Subclasses implement loadPage(page) and
 * call finishLoad(hasMore) once data arrives. The page counter is package-visible so that
 * FooterListener can advance it, and refresh() restarts it at 1.
 */
package com.uu.gsd.sdk.utils;

import android.widget.BaseAdapter;

import com.uu.gsd.sdk.view.RefreshListView;

public abstract class PageLoader {

	private RefreshListView listView;
	private BaseAdapter adapter;
	private boolean isLastPage = false;
	int page;

	public abstract void loadPage(int page);

	public PageLoader(RefreshListView listView, BaseAdapter adapter) {
		this(listView, adapter, false);
	}

	public PageLoader(RefreshListView listView, BaseAdapter adapter, boolean isLastPage) {
		this.listView = listView;
		this.adapter = adapter;
		this.isLastPage = isLastPage;
		this.listView.setAdapter(adapter);
		this.listView.setOnRefreshListener(new RefreshListener(this));
		// With isLastPage set, no footer listener is registered, so only a refresh can load data.
		if (!isLastPage) {
			this.listView.setOnFooterLoadListener(new FooterListener(this));
		} else {
			this.listView.setLoadLastPage();
		}
	}

	public final void finishLoad(boolean hasMore) {
		if (hasMore) {
			this.listView.setLoadLastPage(false);
			this.listView.reset();
		} else {
			this.listView.setLoadLastPage();
		}
		// The adapter is notified in both cases so that new rows appear.
		this.adapter.notifyDataSetChanged();
	}

	public final void refresh() {
		this.page = 1;
		loadPage(this.page);
		listView.setLoadLastPage(isLastPage);
	}
}
