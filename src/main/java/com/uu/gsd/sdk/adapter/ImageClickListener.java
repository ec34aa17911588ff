/*
 * Opens the image list through viewImage on the ImageSizeDimens instance, starting at the index
 * fixed when the listener was built, so each thumbnail needs its own listener.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

import java.util.List;

final class ImageClickListener implements View.OnClickListener {
    private ImageSizeDimens dimens;
    private List images;
    private int index;

    ImageClickListener(ImageSizeDimens imageSizeDimens, List list, int i) {
        this.dimens = imageSizeDimens;
        this.images = list;
        this.index = i;
    }

    @Override
    public final void onClick(View view) {
        this.dimens.viewImage(this.images, this.index);
    }
}
