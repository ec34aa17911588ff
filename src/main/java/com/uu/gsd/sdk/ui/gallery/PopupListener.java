/*
 * Relays events from the pager preview back to the album grid. A selection toggle refreshes that
 * grid cell, any selection change updates the count badge, confirm finishes selection, and photo
 * taps are ignored.
 */
package com.uu.gsd.sdk.ui.gallery;

import android.view.View;

final class PopupListener implements PhotoActionListener {


    private GsdAlbumAllFragment fragment;


    PopupListener(GsdAlbumAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPhotoSelectionChanged(int index) {
        GsdAlbumAllFragment.refreshPhotoItem(fragment, index);
    }

    @Override
    public final void onPhotoClick(View view, int index) {}

    @Override
    public final void onSelectionChanged() {
        fragment.ensureLoadingHelper();
    }

    @Override
    public final void onConfirm() {
        GsdAlbumAllFragment.finishSelection(fragment);
    }
}
