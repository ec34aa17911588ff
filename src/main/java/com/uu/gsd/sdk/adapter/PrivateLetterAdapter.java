/*
 * Binds a ChannelItem to a list row. Its fields go into three text views and the round avatar, and
 * the room layout shows only for type 1.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.ChannelItem;
import com.uu.gsd.sdk.view.XCRoundRectImageView;

import obfuse.NPStringFog;

public final class PrivateLetterAdapter extends SimpleListAdapter {

	public PrivateLetterAdapter(Context context, int resId) {
		super(context, resId);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are row positions, so they change when items move.
		return position;
	}

	@Override
	public final void bindView(ItemViewHolder itemViewHolder, Object item, int position) {
		TextView titleText = (TextView) itemViewHolder.findView(MR.getIdByIdName(context, NPStringFog.decode("")));
		TextView descText = (TextView) itemViewHolder.findView(MR.getIdByIdName(context, NPStringFog.decode("")));
		TextView numText = (TextView) itemViewHolder.findView(MR.getIdByIdName(context, NPStringFog.decode("")));
		View roomLayout = itemViewHolder.findView(MR.getIdByIdName(context, NPStringFog.decode("")));
		XCRoundRectImageView imageView = (XCRoundRectImageView) itemViewHolder.findView(MR.getIdByIdName(context,
				NPStringFog.decode("")));
		ChannelItem topic = (ChannelItem) item;
		// A null item leaves the row as the recycled view had it.
		if (topic != null) {
			titleText.setText(topic.id);
			descText.setText(topic.description);
			numText.setText(topic.icon);
			imageView.setHeadImageUrl(topic.name);
			// Both branches set visibility so a recycled row does not keep the last item's room
			// layout.
			if (topic.type == 1) {
				roomLayout.setVisibility(View.VISIBLE);
			} else {
				roomLayout.setVisibility(View.GONE);
			}
		}
	}

}
