/*
 * Click handler that calls ExchangeFragment.increaseQuantity on the fragment it was built with.
 */
package com.uu.gsd.sdk.ui.mall;

import android.view.View;

final class ExchangeProductClickListener implements View.OnClickListener {

	private ExchangeFragment fragment;
	
	ExchangeProductClickListener(ExchangeFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		ExchangeFragment.increaseQuantity(fragment);
	}

}
