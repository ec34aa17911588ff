/*
 * Click handler that reports custom event 77 through GsdSdkHelper. It then passes its bound
 * position to the owning adapter's listener as a live-item click, skipping the callback when no
 * listener is set.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class VideoLiveItemClick implements View.OnClickListener {
	private VideoHomeAdapter.SortHeaderHolder holder;
	private int position;

	VideoLiveItemClick(VideoHomeAdapter.SortHeaderHolder holder, int position) {
		this.holder = holder;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		GsdSdkHelper.reportCustomEvent(77, null);
		if (holder.owner.listener != null) {
			holder.owner.listener.onVideoLiveItemClickListener(this.position);
		}
	}
}
