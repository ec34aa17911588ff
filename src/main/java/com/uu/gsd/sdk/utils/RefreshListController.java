/*
 * Connects a RefreshListView to its adapter, to pull-to-refresh and, optionally, to footer
 * load-more listeners, and keeps the page counter those listeners share. Subclasses implement
 * loadPage to fetch a page. refresh resets the counter to page 1, and the footer listener
 * increments it. finishLoad must be called after each load to update the footer state and redraw
 * the adapter.
 */
package com.uu.gsd.sdk.utils;

import android.widget.BaseAdapter;

import com.uu.gsd.sdk.view.RefreshListView;

/**
 * RefreshListView controller
 *
 */
public abstract class RefreshListController {

    private RefreshListView listView;
    private BaseAdapter adapter;
    // 是否禁用上拉分页
    private boolean footerDisabled = false;

    public RefreshListController(RefreshListView listView, BaseAdapter baseAdapter) {
        this(listView, baseAdapter, false);
    }

    public RefreshListController(RefreshListView listView, BaseAdapter baseAdapter, boolean footerDisabled) {
        this.listView = listView;
        this.adapter = baseAdapter;
        this.footerDisabled = footerDisabled;

        // 设置adapter
        this.listView.setAdapter(adapter);

        this.listView.setOnRefreshListener(new RefreshListener(this));

        if(!this.footerDisabled) {
            this.listView.setOnFooterLoadListener(new LoadMoreAdapterListener(this));
        } else {
            // With paging disabled, the list is marked as already on its last page from the start.
            this.listView.setLoadLastPage();
        }
    }

    /**
     * 刷新到第一页
     * currentPage初始化为0,设为1刷新到第一页
     */
    public final void refresh(){
        currentPage = 1;
        loadPage(currentPage);

        listView.setLoadLastPage(footerDisabled);
    }

    /**
     * 刷新完成后需要调用
     */
    public final void finishLoad(boolean hasNextPage){
        if(!hasNextPage){
            listView.setLoadLastPage();
        }else{
            listView.setLoadLastPage(false);
            listView.onLoadComplete();
        }
        adapter.notifyDataSetChanged();
    }

    public abstract void loadPage(int page);

    //表示这是第几页
    int currentPage;
}
