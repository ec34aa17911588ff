/*
 * Turns a tap on a live card into an item click: after reporting custom event 11, it builds a
 * PromoItem from the live entry's target fields and hands it to the adapter's listener.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.data.GsdVideoLiveInfo;
import com.uu.gsd.sdk.data.PromoItem;

final class LiveCardClickListener implements View.OnClickListener {

	private VideoListAdapter.LiveSectionHolder.LiveCardHolder holder;
	private GsdVideoLiveInfo info;

	LiveCardClickListener(VideoListAdapter.LiveSectionHolder.LiveCardHolder holder, GsdVideoLiveInfo vliveInfo) {
		super();
		this.holder = holder;
		this.info = vliveInfo;
	}

	@Override
	public final void onClick(View arg0) {
		GsdSdkHelper.reportCustomEvent(11, null);
		if (holder.section.adapter.listener != null) {
			// A fresh item is built on each tap, so the listener can treat live cards the same way
			// as banner and topic items.
			PromoItem tag = new PromoItem();
			tag.title = info.targetTitle;
			tag.type = info.targetType;
			tag.tag = info.targetTag;
			tag.linkTitle = info.targetLinkTitle;
			tag.linkUrl = info.targetLinkUrl;
			tag.linkDesc = info.targetLinkDesc;
			holder.section.adapter.listener.onItemClick(tag);
		}

	}
}
