/*
 * Click handler that opens a new ExchangeRecordFragment through the fragment held by the given
 * ExchangeSubmitCallback.
 */
package com.uu.gsd.sdk.ui.mall;

import android.view.View;

final class ExchangeRecordOpenListener implements View.OnClickListener {

	private ExchangeSubmitCallback resultListener;
	
	ExchangeRecordOpenListener(ExchangeSubmitCallback resultListener){
		this.resultListener = resultListener;
	}
	

	@Override
	public void onClick(View v) {
		resultListener.fragment.addFragment(new ExchangeRecordFragment());
	}

}
