/*
 * Passes the view's load-more callback to a RefreshListController: it advances the controller's
 * shared page counter and asks the controller to load that page.
 */
package com.uu.gsd.sdk.utils;

import com.uu.gsd.sdk.view.RefreshGridView;

/**
 * 用于通过上拉来触发下一页数据的加载
 *
 */
final class LoadMoreAdapterListener implements RefreshGridView.LoadMoreListener {

    private RefreshListController controller;

    LoadMoreAdapterListener(RefreshListController controller) {
        this.controller = controller;
    }

    @Override
    public final void onLoadMore() {
        // 尚未加载第一页
        if (controller.currentPage == 0) {
            return;
        }
        // For example, page 2 becomes 3, then loadPage(3) is called.
        controller.currentPage++;
        controller.loadPage(controller.currentPage);
    }
}
