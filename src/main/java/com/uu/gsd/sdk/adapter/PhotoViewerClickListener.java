/*
 * Opens the photo viewer at the page set at bind time. The dialog is built only when the adapter
 * has none, so one stored earlier, here or by showImageList, is reused with its original list and
 * only its page changes. A tap while the dialog shows does nothing.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

import com.uu.gsd.sdk.ui.bbs.PhotoViewerDialog;

import java.util.List;

final class PhotoViewerClickListener implements View.OnClickListener
{
    private PhotoGrid.HeaderHolder holder;
    private List photoUrls;
    private int position;
    PhotoViewerClickListener(PhotoGrid.HeaderHolder holder ,List photoUrls, int position) {
        this.holder = holder;
        this.photoUrls = photoUrls;
        this.position = position;
    }
    @Override
    public final void onClick(View v) {
        if (holder.photoGrid.viewerDialog == null) {
            holder.photoGrid.viewerDialog = new PhotoViewerDialog(holder.photoGrid.fragment.getActivity(), photoUrls, position);
        }
        if (!holder.photoGrid.viewerDialog.isShowing()) {
            holder.photoGrid.viewerDialog.showPage(position);
            holder.photoGrid.viewerDialog.show();
        }
    }
}
