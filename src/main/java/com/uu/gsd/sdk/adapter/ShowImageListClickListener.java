/*
 * When a header view is tapped, opens PhotoGrid's image list for the URLs captured at
 * construction, starting at index 0.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

import java.util.List;

final class ShowImageListClickListener implements View.OnClickListener
{
    private PhotoGrid.HeaderHolder holder;
    private List photoUrls;
    ShowImageListClickListener(PhotoGrid.HeaderHolder holder, List photoUrls) {
        this.holder = holder;
        this.photoUrls = photoUrls;
    }

    @Override
    public final void onClick(View v) {
        holder.photoGrid.showImageList(photoUrls, 0);
    }
}
