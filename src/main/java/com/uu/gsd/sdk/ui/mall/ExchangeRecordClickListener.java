/*
 * Click handler that calls ExchangeFragment.submitExchange on the fragment it was built with.
 */
package com.uu.gsd.sdk.ui.mall;

import android.view.View;

final class ExchangeRecordClickListener implements View.OnClickListener {

	private ExchangeFragment fragment;
	
	ExchangeRecordClickListener(ExchangeFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		ExchangeFragment.submitExchange(fragment);
	}

}
