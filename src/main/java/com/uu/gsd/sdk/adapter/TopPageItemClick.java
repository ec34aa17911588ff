/*
 * Item-click listener for the banner that reports custom event 76. It then forwards the tapped
 * position to the owner's listener when one is set; the adapter view, clicked view and id
 * arguments are not used.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.GsdSdkHelper;

final class TopPageItemClick implements AdapterView.OnItemClickListener {
	private VideoHomeAdapter.BannerHolder holder;

	TopPageItemClick(VideoHomeAdapter.BannerHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1,
			int position, long arg3) {
		GsdSdkHelper.reportCustomEvent(76, null);
		if (holder.owner.listener != null) {
			this.holder.owner.listener.onVideoTopPageItemClickListener(position);
		}
	}
}
