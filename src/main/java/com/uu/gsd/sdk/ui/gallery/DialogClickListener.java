/*
 * Click handler that asks the album fragment to show the preview dialog of the currently selected
 * photos.
 */
package com.uu.gsd.sdk.ui.gallery;

import android.view.View;

final class DialogClickListener implements View.OnClickListener {


    private GsdAlbumAllFragment fragment;


    DialogClickListener(GsdAlbumAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        GsdAlbumAllFragment.showSelectedPreview(fragment);
    }
}
