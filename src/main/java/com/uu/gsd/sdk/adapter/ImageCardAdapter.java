/*
 * Binds a ConfigItem to a row that SimpleListAdapter supplies and reuses. It finds four child
 * views, fills the two text views from the item, and picks one of two drawables by the item's
 * type. It also shows an overlay view only when the item is disabled.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.ConfigItem;

import obfuse.NPStringFog;

public final class ImageCardAdapter extends SimpleListAdapter {

	public ImageCardAdapter(Context context, int resId) {
		super(context, resId);
	}

	@Override
	public final void bindView(ItemViewHolder itemViewHolder, Object item, int position) {
		ImageView imageView = (ImageView) itemViewHolder.findView(MR.getIdByIdName(context, NPStringFog.decode("")));
		final View enableView = itemViewHolder.findView(MR.getIdByIdName(context, NPStringFog.decode("")));
		TextView titleText = (TextView) itemViewHolder.findView(MR.getIdByIdName(context, NPStringFog.decode("")));
		TextView descText = (TextView) itemViewHolder.findView(MR.getIdByIdName(context, NPStringFog.decode("")));
		ConfigItem config = (ConfigItem) item;
		// A null item leaves the row's views exactly as they were last bound.
		if (config != null) {
			titleText.setText(config.cover);
			descText.setText(config.desc);
			// Type 3 gets the second drawable; every other value, including 0, gets the first.
			if (config.type != 3) {
				imageView.setImageResource(MR.getIdByDrawableName(context, NPStringFog.decode("")));
			} else {
				imageView.setImageResource(MR.getIdByDrawableName(context, NPStringFog.decode("")));
			}
			// Both branches set visibility, so a recycled row never keeps the overlay state of the
			// item it showed before.
			if (config.enabled) {
				enableView.setVisibility(View.GONE);
			} else {
				enableView.setVisibility(View.VISIBLE);
			}
		}
	}
}
