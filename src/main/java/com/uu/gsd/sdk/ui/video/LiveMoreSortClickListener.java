/*
 * Toggles the sort button's selected state and reloads the live list for the fragment's category,
 * showing loading until LiveMoreResponseListener handles the reply.
 */
package com.uu.gsd.sdk.ui.video;

import android.view.View;

import com.uu.gsd.sdk.data.VideoRequest;

final class LiveMoreSortClickListener implements View.OnClickListener {

	private GsdVideoLiveMoreFragment liveMoreFragment;

	LiveMoreSortClickListener(GsdVideoLiveMoreFragment liveMoreFragment) {
		this.liveMoreFragment = liveMoreFragment;
	}

	@Override
	public final void onClick(View v) {
		// The toggle is visual only; the request sends just the category key.
		v.setSelected(!v.isSelected());
		liveMoreFragment.showLoading();
		VideoRequest.loadLiveList(liveMoreFragment.context, new LiveMoreResponseListener(liveMoreFragment), liveMoreFragment.categoryKey);
	}
}
