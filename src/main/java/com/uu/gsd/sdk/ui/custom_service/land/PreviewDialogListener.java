/*
 * Reacts to actions in the image preview opened from the charge form's image list. A delete
 * removes the image at the stored position, and setting an avatar does nothing.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import com.uu.gsd.sdk.listener.GsdAlbumListener;

final class PreviewDialogListener implements GsdAlbumListener {

    private ChargeItemClickListener parent;
    private int position;

    PreviewDialogListener(ChargeItemClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public final void onSetAvatar(int avatarId) {
    }

    @Override
    public final void onDeleteAlbum(int albumImageId) {
        // The file and the bitmap at the same index are both removed to keep the two lists in step
        // before the list is redrawn.
        parent.fragment.imageFiles.remove(position);
        parent.fragment.bitmaps.remove(position);
        parent.fragment.imageAdapter.notifyDataSetChanged();
    }
}
