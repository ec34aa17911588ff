/*
 * Binds RecordItem rows in a SimpleListAdapter, filling an image, a marker view and a title. The
 * value of info.length decides which URL the image loads and whether the marker shows.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.RecordItem;
import com.uu.gsd.sdk.view.GsdNetworkImageView;

import obfuse.NPStringFog;

public final class TopicDetailBinder extends SimpleListAdapter {
	public TopicDetailBinder(Context c, int layoutId) {
		super(c, layoutId);
	}

	@Override
	public final void bindView(ItemViewHolder holder, Object item, int position) {
		RecordItem info = (RecordItem) item;
		GsdNetworkImageView image = (GsdNetworkImageView) holder.findView(MR
				.getIdByIdName(this.context, NPStringFog
						.decode("")));
		View typeView = holder.findView(MR.getIdByIdName(this.context,
				NPStringFog
						.decode("")));
		TextView titleView = (TextView) holder.findView(MR.getIdByIdName(
				this.context, NPStringFog
						.decode("")));
		// Null items return after the lookups and leave the row unchanged.
		if (info == null) {
			return;
		}
		// 1 hides the marker and loads url; 2 shows the marker and loads url. 3 hides the marker,
		// then falls through to default, which loads cover. Other values load cover and leave the
		// marker as the recycled row had it.
		switch (info.length) {
		case 1:
			typeView.setVisibility(View.GONE);
			image.setTopicDetailImageUrl(info.url);
			break;

		case 2:
			typeView.setVisibility(View.VISIBLE);
			image.setTopicDetailImageUrl(info.url);
			break;

		case 3:
			typeView.setVisibility(View.GONE);
		default:
			image.setTopicDetailImageUrl(info.cover);
			break;
		}
		titleView.setText(info.name);
	}
}
