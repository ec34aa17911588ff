/*
 * Sends a follow request through followUser for the tapped row of another player's attention or
 * fans list.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.GsdAdvert;

final class OtherFollowClickListener implements AdapterView.OnItemClickListener {
	private GsdOtherAttentionAndFunsFragment fragment;

	OtherFollowClickListener(GsdOtherAttentionAndFunsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// An empty list means there is no real row, so the tap is ignored instead of indexing into
		// items.
		if (fragment.items.size() == 0) {
			return;
		}
		GsdAdvert advert = (GsdAdvert) fragment.items.get(position);
		GsdOtherAttentionAndFunsFragment.followUser(fragment, advert);
	}
}
