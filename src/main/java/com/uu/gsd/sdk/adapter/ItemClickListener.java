/*
 * Passes the photo it was built with to the grid listener's onItemClick when the view is clicked,
 * and ignores clicks while no listener is set.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

import com.uu.gsd.sdk.data.GsdArticle;

final class ItemClickListener implements View.OnClickListener {

    private ProfileView.HeaderHolder holder;
    private GsdArticle photo;

	ItemClickListener(ProfileView.HeaderHolder holder, GsdArticle photo) {
        this.holder = holder;
        this.photo = photo;
	}

    @Override
    public void onClick(View _v) {
		if (holder.grid.listener != null) {
			holder.grid.listener.onItemClick(photo);
		}
	}
}
