/*
 * Handles taps in the image grid of the game question form. A tap on the cell after the last image
 * starts picking a new image, capped by the number of files already held. A tap on an image opens
 * a preview whose delete action removes that image.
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

final class ImageItemClickListener implements AdapterView.OnItemClickListener {


    /**
     * Package-visible so that ImagePreviewListener can reach the fragment's image lists.
     */
    final GsdLandGameQFragment fragment;


    ImageItemClickListener(GsdLandGameQFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the cell after the last image adds a new one
        if (fragment.imageBitmaps.size() == position) {
            // At most three files are allowed. With three already held, the toast shows and
            // nothing is picked; with two, the picker opens.
            if (fragment.imageFiles.size() > 2) {
                ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));
                return;
            }
            DisplayUtil.selectImage(fragment);
        } else {
            AlbumPreviewDialog dialog = new AlbumPreviewDialog(
                    fragment.context,
                    (Bitmap) fragment.imageBitmaps.get(position)
            );
            dialog.setListener(new ImagePreviewListener(this, position));
            dialog.show();
        }
    }
}
