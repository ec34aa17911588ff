/*
 * Opens the detail screen for a tapped row of the resolved list. As in the not-resolved list,
 * position 1 reads item 0. An item with height 0 is remembered in selectedPosition, and a detail
 * fragment is added only for a non-empty title. Unlike the not-resolved case, the lowered position
 * is passed to newInstance instead of -1.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.DownloadItem;

final class ResolvedItemClickListener implements AdapterView.OnItemClickListener {
    private GsdLandQResolvedFragment fragment;

    ResolvedItemClickListener(GsdLandQResolvedFragment gsdLandQResolvedFragment) {
        this.fragment = gsdLandQResolvedFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        DownloadItem downloadItem = (DownloadItem) this.fragment.adapter.getItem(i - 1);
        if (downloadItem.height == 0) {
            this.fragment.selectedPosition = i - 1;
        }
        if (downloadItem != null && !TextUtils.isEmpty(downloadItem.title)) {
            this.fragment.addFragment(GsdLandMyQDetailFragment.newInstance(downloadItem.title, i - 1));
        }
    }
}
