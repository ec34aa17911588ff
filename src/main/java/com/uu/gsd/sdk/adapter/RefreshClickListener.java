/*
 * Click handler for a PhotoGrid header. It reports custom event 148, then asks the header's
 * PhotoGrid to refresh.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class RefreshClickListener implements View.OnClickListener {
    private PhotoGrid.HeaderHolder holder;
    RefreshClickListener(PhotoGrid.HeaderHolder holder) {
        this.holder = holder;
    }
    @Override
    public final void onClick(View v) {
        GsdSdkHelper.reportCustomEvent(148, null);
        holder.photoGrid.refresh();
    }
}
