/*
 * Plays the tapped video from the fragment's list.
 */
package com.uu.gsd.sdk.ui.special;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.GsdVideoInfo;

final class VideoItemClickListener implements AdapterView.OnItemClickListener {
    private GsdMyVideoFragment fragment;

    VideoItemClickListener(GsdMyVideoFragment f) {
        fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of adapter indices, so position 1 maps to item 0. A null
        // item is ignored.
        GsdVideoInfo info = (GsdVideoInfo)fragment.adapter.getItem(position - 1);
        if (info == null) {
            return;
        }
        GsdMyVideoFragment.playVideo(fragment, info);
    }

}
