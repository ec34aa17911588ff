/*
 * Opens the photo grid for a tapped album directory in place of the directory list.
 */
package com.uu.gsd.sdk.ui.gallery;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class DirectoryItemClickListener implements AdapterView.OnItemClickListener {

    private GsdAlbumDirectoryFragment fragment;

    DirectoryItemClickListener(GsdAlbumDirectoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        GsdAlbumAllFragment f;

        // Row 0 opens the grid in MODE_ALL with no list, so the grid loads the whole gallery
        // itself; other rows pass that directory's photos, with its name as the title.
        if (index == 0) {
            f = GsdAlbumAllFragment.newInstance(GsdAlbumAllFragment.MODE_ALL, null, null);
        } else {
            List<PhotoDirectory> photoDirectories = fragment.adapter.getItems();
            String name = photoDirectories.get(index).name;
            f = GsdAlbumAllFragment.newInstance(GsdAlbumAllFragment.MODE_SELECTED, photoDirectories.get(index).photos, name);
        }

        // The list is popped first and the grid is then added in its place.
        fragment.popBackStackSafely();
        fragment.addFragment(f);
    }
}
