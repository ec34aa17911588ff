/*
 * Adapter callback for a tapped product: it hands the product to MallFragment.openProduct, which
 * either shows a toast or opens the exchange screen, then reports custom event 16.
 */
package com.uu.gsd.sdk.ui.mall;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.adapter.MallProductAdapter;
import com.uu.gsd.sdk.data.MallProduct;

final class MallProductClickListener implements MallProductAdapter.OnProductClickListener {

	private MallFragment fragment;

	MallProductClickListener(MallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProductClick(MallProduct product) {
		MallFragment.openProduct(fragment, product);
		GsdSdkHelper.reportCustomEvent(16, null);
	}
}
