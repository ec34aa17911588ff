package com.uu.gsd.sdk.ui.video;

import com.uu.gsd.sdk.listener.GsdResponeListener;

import java.util.ArrayList;

/**
 * Receives the live-room list for GsdVideoLiveMoreFragment. It puts the items into the fragment's
 * adapter, attaches that adapter to the grid and hides the loading view. A failure only hides the
 * loading view.
 */
final class LiveMoreResponseListener implements GsdResponeListener {
	
	private GsdVideoLiveMoreFragment liveMoreFragment;

	LiveMoreResponseListener(GsdVideoLiveMoreFragment liveMoreFragment) {
		this.liveMoreFragment = liveMoreFragment;
	}

	@Override
	public final void onSuccess(ArrayList datas) {
		// A null list returns before dismissLoading, so the loading view stays shown in that case.
		if (datas == null)
			return;

		liveMoreFragment.liveAdapter
				.setItems(datas, true);
		liveMoreFragment.gridView.setAdapter(liveMoreFragment.liveAdapter);
		liveMoreFragment.dismissLoading();
	}

	@Override
	public final void onFailed(int errno, String msg) {
		liveMoreFragment.dismissLoading();
	}
	
}
