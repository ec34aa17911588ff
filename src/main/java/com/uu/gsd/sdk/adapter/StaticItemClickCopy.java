package com.uu.gsd.sdk.adapter;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class StaticItemClickCopy implements View.OnClickListener {
	private VideoHomeAdapter.SortHeaderHolder holder;
	private int position;

	StaticItemClickCopy(VideoHomeAdapter.SortHeaderHolder holder, int position) {
		this.holder = holder;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		GsdSdkHelper.reportCustomEvent(78, null);
		if (holder.owner.listener != null) {
			holder.owner.listener
					.onVideoStaticItemClickListener(this.position);
		}
	}
}
