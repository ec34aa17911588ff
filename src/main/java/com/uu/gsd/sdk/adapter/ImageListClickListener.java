/*
 * Passes the whole image list to viewImage on the ImageSizeDimens instance with index 0, so a
 * click always starts from the first image.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

import java.util.List;

final class ImageListClickListener implements View.OnClickListener {
    private ImageSizeDimens dimens;
    private List images;

    ImageListClickListener(ImageSizeDimens imageSizeDimens, List list) {
        this.dimens = imageSizeDimens;
        this.images = list;
    }

    @Override
    public final void onClick(View view) {
        this.dimens.viewImage(this.images, 0);
    }
}
