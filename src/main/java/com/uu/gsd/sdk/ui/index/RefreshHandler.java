/*
 * Runs requestIndexData on each pull without checking or setting the fragment's loading flag.
 */
package com.uu.gsd.sdk.ui.index;

import com.uu.gsd.sdk.view.RefreshGridView;

/**
 * 下拉刷新时重新请求首页数据
 */
final class RefreshHandler implements RefreshGridView.FooterLoadListener {

    private IndexFragment fragment;

    RefreshHandler(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoad() {
        fragment.requestIndexData();
    }
}
