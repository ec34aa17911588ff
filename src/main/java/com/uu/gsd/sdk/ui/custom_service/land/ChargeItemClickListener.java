/*
 * Handles taps on the fragment's image grid. A tap on the cell just past the last bitmap starts
 * image selection, and any other tap opens a preview dialog for that bitmap.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.util.DisplayUtil;
import com.uu.gsd.sdk.utils.ToastUtil;
import com.uu.gsd.sdk.view.AlbumPreviewDialog;

import obfuse.NPStringFog;

final class ChargeItemClickListener implements AdapterView.OnItemClickListener {


    final GsdLandChargeQFragment fragment;


    ChargeItemClickListener(GsdLandChargeQFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the cell after the last image adds a new one
        if (fragment.bitmaps.size() == position) {
            // Three or more image files already held blocks adding: a toast is shown and selection
            // is not started.
            if (fragment.imageFiles.size() > 2) {
                ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));
                return;
            }
            DisplayUtil.selectImage(fragment);
        } else {
            AlbumPreviewDialog dialog = new AlbumPreviewDialog(
                    fragment.context,
                    fragment.bitmaps.get(position)
            );
            // The preview listener gets this listener and the tapped position, so it can act on
            // that same image.
            dialog.setListener(new PreviewDialogListener(this, position));
            dialog.show();
        }
    }
}
