/*
 * Item click handler for GsdAttentionAndFunsFragment's list: it looks up the clicked GsdAdvert in
 * items by position and hands it to showUnfollowDialog to confirm the unfollow.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.GsdAdvert;

final class FunsItemClickListener implements AdapterView.OnItemClickListener {
    private GsdAttentionAndFunsFragment fragment;

    FunsItemClickListener(GsdAttentionAndFunsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long j) {
        GsdAdvert user = (GsdAdvert) fragment.items.get(position);
        GsdAttentionAndFunsFragment.showUnfollowDialog(fragment, user);
    }
}
