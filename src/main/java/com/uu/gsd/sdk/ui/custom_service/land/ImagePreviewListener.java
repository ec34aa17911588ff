/*
 * Reacts to actions in the image preview opened from the game question form's grid. A delete
 * removes the image at the stored position, and setting an avatar does nothing.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import com.uu.gsd.sdk.listener.GsdAlbumListener;

final class ImagePreviewListener implements GsdAlbumListener {

    private ImageItemClickListener parent;
    private int position;

    ImagePreviewListener(ImageItemClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public final void onSetAvatar(int avatarId) {
    }

    @Override
    public final void onDeleteAlbum(int albumImageId) {
        // The file and the bitmap at the same index are both removed so the two lists stay aligned
        // by index, and then the grid is redrawn.
        parent.fragment.imageFiles.remove(position);
        parent.fragment.imageBitmaps.remove(position);
        parent.fragment.imageAdapter.notifyDataSetChanged();
    }
}
