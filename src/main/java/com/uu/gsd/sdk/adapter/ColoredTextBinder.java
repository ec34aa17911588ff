/*
 * Binds RatingItem rows in a SimpleListAdapter list, showing name, URL and a formatted rating. The
 * rating is coloured with the parsed highlight colour when the item is free and with the resource
 * colour otherwise.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.RatingItem;

import obfuse.NPStringFog;

public final class ColoredTextBinder extends SimpleListAdapter {
	private int default_color;
	private int highlightColor;

	public ColoredTextBinder(Context c, int layoutId) {
		super(c, layoutId);
		// Both colours are resolved once here so bindView only reuses ints; Color.parseColor
		// throws IllegalArgumentException if the string is not a valid colour.
		this.highlightColor = Color.parseColor(NPStringFog.decode(""));
		this.default_color = MR.getColorByName(c, NPStringFog.decode(""));
	}

	@Override
	public final void bindView(ItemViewHolder holder, Object item, int position) {
		RatingItem info = (RatingItem) item;
		TextView name = (TextView) holder.findView(MR.getIdByIdName(
				this.context, NPStringFog
						.decode("")));
		TextView path = (TextView) holder.findView(MR.getIdByIdName(
				this.context, NPStringFog
						.decode("")));
		TextView rating = (TextView) holder.findView(MR.getIdByIdName(
				this.context, NPStringFog
						.decode("")));
		// Views are looked up before this check, so a null item leaves the recycled row showing
		// whatever it held before.
		if (info == null) {
			return;
		}
		name.setText(info.name);
		path.setText(info.url);
		// The free and non-free cases use separate format strings, each given the rating as its
		// single argument.
		rating.setText(info.free ? String.format(NPStringFog.decode(""), new Object[]{info.rating}) : String.format(NPStringFog.decode(""), new Object[]{info.rating}));
		if(info.free){
			rating.setTextColor(this.highlightColor);
		}else{
			rating.setTextColor(this.default_color);
		}
	}
}
