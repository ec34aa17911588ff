/*
 * Item-click handler for the viewed user's photo grid: it opens an AlbumDialog over the user's
 * album, starting at the tapped position, and reports custom event 67.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.view.AlbumDialog;

final class OthersCenterItemClickListener implements
        AdapterView.OnItemClickListener {

    private GsdOthersCenterListViewFragment fragment;

    OthersCenterItemClickListener(
            GsdOthersCenterListViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // Both the user and its album must be loaded; otherwise the tap is ignored and no event is
        // reported.
        if (fragment.user == null || fragment.user.getAlbum() == null) {
            return;
        }
        new AlbumDialog(fragment.context, fragment.user.getAlbum(),
                position, null, false).show();
        GsdSdkHelper.reportCustomEvent(
                67, null);
    }
}
