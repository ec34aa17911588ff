/*
 * Opens the detail screen for a tapped row of the not-resolved list. The row position is lowered
 * by one before the adapter is read, so position 1 reads item 0. An item whose height is 0 is
 * remembered in selectedIndex for NotResolvedStatusReceiver. The detail fragment is added only
 * when the item's title is non-empty, and it gets -1 as its second argument.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.DownloadItem;

final class NotResolvedItemClickListener implements AdapterView.OnItemClickListener {
    private GsdLandQNotResolvedFragment fragment;

    NotResolvedItemClickListener(GsdLandQNotResolvedFragment gsdLandQNotResolvedFragment) {
        this.fragment = gsdLandQNotResolvedFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        DownloadItem downloadItem = (DownloadItem) this.fragment.adapter.getItem(i - 1);
        if (downloadItem.height == 0) {
            this.fragment.selectedIndex = i - 1;
        }
        if (downloadItem != null && !TextUtils.isEmpty(downloadItem.title)) {
            this.fragment.addFragment(GsdLandMyQDetailFragment.newInstance(downloadItem.title, -1));
        }
    }
}
