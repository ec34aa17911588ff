/*
 * Fills an exchange-record row from a MallOrder. The image comes from remark, the name from the
 * product's description, and buyerName and payTime go into the price and time views.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.widget.TextView;

import com.uu.gsd.sdk.data.MallOrder;
import com.uu.gsd.sdk.view.GsdNetworkImageView;

import obfuse.NPStringFog;

/** The rows of the mall's exchange record: each order's product, points and time. */
public final class ExchangeRecordAdapter extends SimpleListAdapter {

	public ExchangeRecordAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

	@Override
	public final void bindView(ItemViewHolder holder, Object item, int position) {
		MallOrder order = (MallOrder) item;
		GsdNetworkImageView image = (GsdNetworkImageView) holder.findViewByName(NPStringFog.decode(""));
		TextView name = (TextView) holder.findViewByName(NPStringFog.decode(""));
		TextView price = (TextView) holder.findViewByName(NPStringFog.decode(""));
		TextView time = (TextView) holder.findViewByName(NPStringFog.decode(""));
		// A null entry leaves the row's views as they were.
		if (order == null) {
			return;
		}
		image.setTopicListImageUrl(order.remark);
		// Without a product, the name view is not updated.
		if (order.product != null) {
			name.setText(order.product.description);
		}
		// The price view shows buyerName as given, with no formatting.
		price.setText(order.buyerName);
		time.setText(order.payTime);
	}
}
