/*
 * Opens the detail for a tapped unresolved question, passing -1 as the second argument.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.DownloadItem;

/**
 * @category 跳转至问题详情页面
 */
final class QuestionNotResolveItemClickListener implements AdapterView.OnItemClickListener {

    private QuestionNotResolveFragment fragment;

    QuestionNotResolveItemClickListener(QuestionNotResolveFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // headerview position减1
        DownloadItem item = (DownloadItem) fragment.adapter.getItem(position - 1);
        // The index is remembered only for items whose height is 0, so the receiver can mark that
        // item when its broadcast arrives. Tapping row 3 stores index 2.
        if (item.height == 0) {
            fragment.selectedIndex = position - 1;
        }
        fragment.showDetail(item, -1);
    }

}
