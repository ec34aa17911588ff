/*
 * A product exchange page. onCreateView inflates the layout once and reads the MallProduct from
 * the arguments, onActivityCreated requests that product's details through
 * ExchangeRecordCallback's sibling ExchangeRequestCallback, and showProduct fills the views. The
 * static helpers take the fragment as argument: they move quantity between 1 and maxQuantity, keep
 * the total price text in step, and submit the exchange through ApiRequests, all reading the
 * shared product, quantity and maxQuantity fields.
 */
package com.uu.gsd.sdk.ui.mall;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.ApiRequests;
import com.uu.gsd.sdk.data.MallProduct;
import com.uu.gsd.sdk.utils.ToastUtil;
import com.uu.gsd.sdk.view.GsdNetworkImageView;

import obfuse.NPStringFog;

public class ExchangeFragment extends BaseFragment {

	TextView nameView; // 礼品名称
	TextView priceView; // 礼品所需点数
	GsdNetworkImageView productImageView; // 礼品图片
	TextView quantityView;
	TextView totalPriceView; // 礼品总计所需点数
	TextView limitView; // 限量剩余可兑数
	TextView exchangeButton;
	TextView descriptionView;

	/**
	 * Copied from product.maxExchangeCount in showProduct and 0 until then, so increaseQuantity
	 * refuses any increase before the product is shown.
	 */
	int maxQuantity;// 可兑换数量上限
	/**
	 * Never lowered below 1 and only raised while below maxQuantity.
	 */
	int quantity = 1; // 商品数量

	/**
	 * onActivityCreated dereferences this, so the fragment needs a product argument; without one
	 * it is null there and the call throws.
	 */
	MallProduct product;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (contentView == null) {
			contentView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), container, false);

			((TextView) findView(NPStringFog.decode("")))
					.setText(MR.getStringByName(context, NPStringFog.decode("")));
			findView(NPStringFog.decode("")).setOnClickListener(new ExchangeBackListener(this));

			priceView = (TextView) findView(NPStringFog.decode(""));
			nameView = (TextView) findView(NPStringFog.decode(""));
			productImageView = (GsdNetworkImageView) findView(NPStringFog.decode(""));
			quantityView = (TextView) findView(NPStringFog.decode(""));
			totalPriceView = (TextView) findView(NPStringFog.decode(""));

			findView(NPStringFog.decode(""));
			findView(NPStringFog.decode(""));
			findView(NPStringFog.decode(""));
			findView(NPStringFog.decode(""));
			findView(NPStringFog.decode(""));
			findView(NPStringFog.decode(""));

			limitView = (TextView) findView(NPStringFog.decode(""));
			exchangeButton = (TextView) findView(NPStringFog.decode(""));
			descriptionView = (TextView) findView(NPStringFog.decode(""));

			Bundle args = getArguments();
			if (args != null) {
				product = (MallProduct) args.getSerializable(NPStringFog.decode(""));
			}

			exchangeButton.setOnClickListener(new ExchangeRecordClickListener(this));
			findView(NPStringFog.decode("")).setOnClickListener(new MyPointClickListener(this));

			findView(NPStringFog.decode("")).setOnClickListener(new ExchangeProductClickListener(this));
		}
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs on every activity creation, unlike the view setup above, and sends the product id
		// as text.
		showLoading();
		ApiRequests.getInstance(context).requestWithText(this, String.valueOf(product.productId), new ExchangeRequestCallback(this, context));
	}

	// 用已加载的礼品信息填充页面
	static void showProduct(ExchangeFragment fragment) {
		// The price is cast to int for display, dropping any fraction.
		fragment.priceView.setText("" + (int) fragment.product.price);
		fragment.nameView.setText(fragment.product.description);
		fragment.productImageView.setTopicDetailImageUrl(fragment.product.imageUrl);
		fragment.descriptionView.setText(Html.fromHtml(fragment.product.detailHtml));
		fragment.maxQuantity = fragment.product.maxExchangeCount;
		// A limit of 0 shows a fixed text in the quantity view, disables the exchange button and
		// reveals an extra view; the lines below still run.
		if (fragment.maxQuantity == 0) {
			fragment.quantityView.setText(NPStringFog.decode(""));
			fragment.exchangeButton.setEnabled(false);
			fragment.exchangeButton.setClickable(false);
			fragment.findView(NPStringFog.decode("")).setVisibility(View.VISIBLE);
		}
		// The cast applies to price before multiplying, so price 50 and quantity 3 put 150 into
		// the formatted string.
		fragment.totalPriceView.setText(String.format(MR.getStringByName(fragment.context, NPStringFog.decode("")),
				(int) fragment.product.price * fragment.quantity));
		// limitType 1, 2 and 3 each use their own resource string with limitCount; any other value
		// leaves limitView unchanged.
		switch (fragment.product.limitType) {
			case 1:
				fragment.limitView.setText(String.format(MR.getStringByName(fragment.context,
						NPStringFog.decode("")), Integer.valueOf(fragment.product.limitCount)));
				break;
			case 2:
				fragment.limitView.setText(String.format(MR.getStringByName(fragment.context,
						NPStringFog.decode("")), Integer.valueOf(fragment.product.limitCount)));
				break;
			case 3:
				fragment.limitView.setText(String.format(MR.getStringByName(fragment.context,
						NPStringFog.decode("")), Integer.valueOf(fragment.product.limitCount)));
				break;
			default:
				break;
		}
		// Checked last, so a product that is not exchangeable ends with the button disabled even
		// when maxQuantity is non-zero.
		if (!fragment.product.isExchangeable()) {
			fragment.exchangeButton.setText(NPStringFog.decode(""));
			fragment.exchangeButton.setEnabled(false);
		}
	}

	/**
	 * Sends the product id, the current quantity and the unit price rather than the total, and
	 * reports custom event 177 first; ExchangeSubmitCallback gets the result.
	 */
	static void submitExchange(ExchangeFragment fragment) {
		fragment.showLoading();
		GsdSdkHelper.reportCustomEvent(177, null);
		ApiRequests.getInstance(fragment.context).exchangeProduct(fragment, fragment.product.productId,
				fragment.quantity, null, fragment.product.price, new ExchangeSubmitCallback(fragment));
	}

	/**
	 * Does nothing at 1, so quantity never reaches 0; otherwise refreshes both texts, e.g. 3 drops
	 * to 2 and price 50 shows a total of 100.
	 */
	static void decreaseQuantity(ExchangeFragment fragment) {
		if (fragment.quantity > 1) {
			fragment.quantity--;
			fragment.quantityView.setText(String.valueOf(fragment.quantity));
			fragment.totalPriceView.setText(String.format(MR.getStringByName(fragment.context, NPStringFog.decode("")),
					(int) fragment.product.price * fragment.quantity));
		}
	}

	/**
	 * Below the cap it increments and refreshes both texts; at or above it, e.g. quantity 5 with
	 * maxQuantity 5, it only shows a toast ending in maxQuantity.
	 */
	static void increaseQuantity(ExchangeFragment fragment) {
		if (fragment.quantity < fragment.maxQuantity) {
			fragment.quantity++;
			fragment.quantityView.setText(String.valueOf(fragment.quantity));
			fragment.totalPriceView.setText(String.format(MR.getStringByName(fragment.context, NPStringFog.decode("")),
					(int) fragment.product.price * fragment.quantity));
			return;
		}
		ToastUtil.ToastShort(fragment.context,
				new StringBuilder(NPStringFog.decode("")).append(fragment.maxQuantity).toString());
	}

}
