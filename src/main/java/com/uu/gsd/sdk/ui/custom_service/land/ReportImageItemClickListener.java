/*
 * Handles taps in the report's image grid. The cell right after the last bitmap opens the photo
 * picker. Any other cell opens a preview of that bitmap, whose delete listener receives this
 * listener and the tapped position.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.utils.ToastUtil;
import com.uu.gsd.sdk.util.DisplayUtil;
import com.uu.gsd.sdk.view.AlbumPreviewDialog;

import obfuse.NPStringFog;

final class ReportImageItemClickListener implements AdapterView.OnItemClickListener {

    final GsdLandReportPlugFragment fragment;
    
    ReportImageItemClickListener(GsdLandReportPlugFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        // 点击的是图片之后的最后一项
        if (fragment.photoBitmaps.size() == position) {
            // The picker is refused with a toast once photoFiles holds more than two entries. For
            // example, with three files the toast shows and nothing opens, while with two files
            // the picker opens.
            if (fragment.photoFiles.size() > 2) {
                ToastUtil
                        .ToastShort(
                                fragment.context,
                                MR.getStringByName(
                                        fragment.context,
                                        NPStringFog.decode("")));
                return;
            }
            DisplayUtil.openPhotoPicker(fragment);
        } else {
            // 展示图片
            AlbumPreviewDialog dialog = new AlbumPreviewDialog(
            		fragment.context, (Bitmap) fragment.photoBitmaps.get(position));
            // The position is kept so the delete listener knows which picture the preview shows.
            dialog.setListener(new ReportImageDeleteListener(this,position));
            dialog.show();
        }
    }

}
