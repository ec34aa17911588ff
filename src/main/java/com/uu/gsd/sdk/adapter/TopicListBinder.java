/*
 * Binds GsdVideoInfo rows in a SimpleListAdapter, setting a thumbnail, a title, an HTML status
 * label with its own text colour, and summary text.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.GsdVideoInfo;
import com.uu.gsd.sdk.view.GsdNetworkImageView;

import obfuse.NPStringFog;

public final class TopicListBinder extends SimpleListAdapter {
	public TopicListBinder(Context c, String layoutName) {
		super(c, layoutName);
	}
	@Override
	public final void bindView(ItemViewHolder holder, Object item, int position) {
		GsdVideoInfo info = (GsdVideoInfo) item;
		GsdNetworkImageView thumbnail = (GsdNetworkImageView) holder
				.findViewByName(NPStringFog
						.decode(""));
		TextView title = (TextView) holder.findViewByName(NPStringFog
				.decode(""));
		TextView status = (TextView) holder.findViewByName(NPStringFog
				.decode(""));
		TextView summary = (TextView) holder.findViewByName(NPStringFog
				.decode(""));
		// Views are fetched first, so a null item returns and leaves the row unchanged.
		if (info == null) {
			return;
		}
		thumbnail.setTopicListImageUrl(info.e);
		title.setText(info.m);
		// Stays 0 for unmatched status values; 0 as an ARGB int is fully transparent.
		int color = 0;
		String text;
		// info.n selects the status label: 1, 0 and 2 each map to a string resource and a fixed
		// ARGB colour. Any other value takes the default text and keeps colour 0.
		switch (info.n) {
		case 1:
			text = MR.getStringByName(this.context, NPStringFog
					.decode(""));
			color = -11415505;
			break;
		case 0:
			text = MR.getStringByName(this.context, NPStringFog
					.decode(""));
			color = -9079435;
			break;
		case 2:
			text = MR.getStringByName(this.context, NPStringFog
					.decode(""));
			color = -777666;
			break;
		default:
			text = NPStringFog.decode("");
			break;
		}
		status.setText(Html.fromHtml(text));
		status.setTextColor(color);
		summary.setText(info.o);
	}
}
