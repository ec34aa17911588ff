/*
 * Progress bar filled from a product's sales and remaining quantity.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

import com.uu.gsd.sdk.data.MallProduct;

/** How much of a product is sold: its sales against its sales and what is left. */
public class MallCustomPorgressBar extends CustomProgressBar {

	public MallCustomPorgressBar(Context context) {
		super(context);
	}

	public MallCustomPorgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProduct(MallProduct product) {
		// Passes sales as the value and sales plus quantity as the total, so 30 sold and 70 left
		// gives 30 of 100; a null product throws.
		setValue(product.sales, product.sales + product.quantity);
	}
}
