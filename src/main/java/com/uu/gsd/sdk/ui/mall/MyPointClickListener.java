/*
 * Click handler that calls ExchangeFragment.decreaseQuantity on the fragment it holds and does
 * nothing more.
 */
package com.uu.gsd.sdk.ui.mall;

import android.view.View;

final class MyPointClickListener implements View.OnClickListener {

	private ExchangeFragment fragment;
	
	MyPointClickListener(ExchangeFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ExchangeFragment.decreaseQuantity(fragment);
	}

}
