/*
 * Bridges photo grid events of the album fragment. A photo tap opens the pager preview at that
 * position, a selection change refreshes the selected count badge, and the other two events do
 * nothing.
 */
package com.uu.gsd.sdk.ui.gallery;

import android.view.View;

final class AlbumEventListener implements PhotoActionListener {


    private GsdAlbumAllFragment fragment;


    AlbumEventListener(GsdAlbumAllFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onPhotoClick(View v, int position) {
        GsdAlbumAllFragment.showPhotoPreview(fragment, v, position);
    }

    @Override
    public final void onPhotoSelectionChanged(int index) {

    }

    @Override
    public final void onSelectionChanged() {
        fragment.ensureLoadingHelper();
    }

    @Override
    public final void onConfirm() {

    }
}
