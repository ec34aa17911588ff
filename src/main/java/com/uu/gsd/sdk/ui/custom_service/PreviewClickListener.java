/*
 * Album callback bound to one attached image of the question form, reached through
 * AttachmentClickListener; a delete drops that image.
 */
package com.uu.gsd.sdk.ui.custom_service;

import com.uu.gsd.sdk.listener.GsdAlbumListener;

final class PreviewClickListener implements GsdAlbumListener {

    private AttachmentClickListener parent;
    private int position;

    PreviewClickListener(AttachmentClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public final void onSetAvatar(int avatarId) {
    }

    @Override
    public final void onDeleteAlbum(int albumImageId) {
        // Both lists share indexes, so the entry at position leaves each before the adapter
        // redraws.
        parent.questionFragment.imageFiles.remove(position);
        parent.questionFragment.imageBitmaps.remove(position);
        parent.questionFragment.imageAdapter.notifyDataSetChanged();
    }
}
