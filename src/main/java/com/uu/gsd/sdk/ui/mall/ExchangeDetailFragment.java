/*
 * Shows one exchange order. The layout is inflated and its views looked up once, then
 * onActivityCreated reads a serialized MallOrder from the arguments, fills the text and image
 * views from its fields, and requests further data by order id through ExchangeDetailCallback
 * while a loading indicator shows.
 */
package com.uu.gsd.sdk.ui.mall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.ContextHost;
import com.uu.gsd.sdk.client.ApiRequests;
import com.uu.gsd.sdk.data.MallOrder;
import com.uu.gsd.sdk.data.MallProduct;
import com.uu.gsd.sdk.view.GsdNetworkImageView;

import obfuse.NPStringFog;

public class ExchangeDetailFragment extends BaseFragment {

	private TextView productNameView;
	private TextView priceView;
	private GsdNetworkImageView productImageView;
	private TextView quantityView;
	private TextView orderNumberView;
	private TextView amountView;
	private TextView totalView;

	ListView detailListView;
	ContextHost detailAdapter;

	/**
	 * Set from the arguments in onActivityCreated; it stays null when there are no arguments.
	 */
	MallOrder order;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflation and lookups run only while contentView is null; later calls return the same
		// view, so the view references below stay valid.
		if (contentView == null) {
			contentView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), container, false);

			TextView title = (TextView) findView(NPStringFog.decode(""));
			title.setText(MR.getStringByName(context, NPStringFog.decode("")));
			findView(NPStringFog.decode("")).setOnClickListener(new ExchangeDetailBackListener(this));

			priceView = (TextView) findView(NPStringFog.decode(""));
			productNameView = (TextView) findView(NPStringFog.decode(""));
			productImageView = (GsdNetworkImageView) findView(NPStringFog.decode(""));
			quantityView = (TextView) findView(NPStringFog.decode(""));
			orderNumberView = (TextView) findView(NPStringFog.decode(""));
			amountView = (TextView) findView(NPStringFog.decode(""));
			totalView = (TextView) findView(NPStringFog.decode(""));
			detailListView = (ListView) findView(NPStringFog.decode(""));
		}
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args = getArguments();
		// With no arguments, no order or an empty orderId, nothing is filled in and no request is
		// sent, so the views keep their layout defaults.
		if (args != null) {
			order = (MallOrder) args.getSerializable(NPStringFog.decode(""));
			if (order != null && !TextUtils.isEmpty(order.orderId)) {

				MallProduct product = order.product;
				// The product is optional; without it only the name view is left unfilled.
				if (product != null) {
					productNameView.setText(product.description);
				}
				// Each line takes a string resource looked up by name and formats one order field
				// into it.
				orderNumberView.setText(String.format(MR.getStringByName(context, NPStringFog.decode("")), order.orderId));
				priceView.setText(order.buyerName + MR.getStringByName(context, NPStringFog.decode("")));
				quantityView.setText(String.format(MR.getStringByName(context, NPStringFog.decode("")), Integer.valueOf(order.status)));
				amountView.setText(String.format(MR.getStringByName(context, NPStringFog.decode("")), order.payTime));
				totalView.setText(String.format(MR.getStringByName(context, NPStringFog.decode("")), order.payTime));
				productImageView.setTopicDetailImageUrl(order.remark);
				// The indicator is shown before the request so it is visible while the call is in
				// flight.
				showLoading();
				// The fragment and the order id go to the request, and ExchangeDetailCallback gets
				// both the fragment and the context.
				ApiRequests.getInstance(context).requestWithText(this, order.orderId, new ExchangeDetailCallback(this, context));
			}

		}

	}

}
