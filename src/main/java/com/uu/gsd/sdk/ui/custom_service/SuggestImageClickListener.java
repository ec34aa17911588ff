/*
 * Click handler that previews an image in an ImagePreviewDialog, taking the image URL from the
 * clicked view's tag.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.text.TextUtils;
import android.view.View;

import com.uu.gsd.sdk.view.ImagePreviewDialog;

final class SuggestImageClickListener implements View.OnClickListener {

    private SuggestDetailFragment fragment;

    SuggestImageClickListener(SuggestDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        String url = (String) v.getTag();
        // A null or empty tag opens nothing.
        if (!TextUtils.isEmpty(url)) {
            new ImagePreviewDialog(fragment.context, url).show();
        }
    }
}
