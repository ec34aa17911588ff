/*
 * When the album reports a delete, one picked report image is removed: the file and the bitmap at
 * the same position leave their lists, and the grid is redrawn.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import com.uu.gsd.sdk.listener.GsdAlbumListener;

final class ReportImageDeleteListener implements GsdAlbumListener {

    private ReportImageItemClickListener parent;
    private int position;

    ReportImageDeleteListener(ReportImageItemClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public final void onSetAvatar(int avatarId) {
    }

    @Override
    public final void onDeleteAlbum(int albumImageId) {
        // Both lists are cut at the same index, so files and bitmaps stay paired; the position
        // fixed at construction picks the entry, not albumImageId.
        parent.fragment.photoFiles.remove(position);
        parent.fragment.photoBitmaps.remove(position);
        parent.fragment.photoAdapter.notifyDataSetChanged();
    }
}
