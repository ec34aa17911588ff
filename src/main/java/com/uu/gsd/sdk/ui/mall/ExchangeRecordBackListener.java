/*
 * A click on the back view pops ExchangeRecordFragment off the back stack with popBackStackSafely.
 */
package com.uu.gsd.sdk.ui.mall;

import android.view.View;

final class ExchangeRecordBackListener implements View.OnClickListener {

	private ExchangeRecordFragment fragment;

	ExchangeRecordBackListener(ExchangeRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.popBackStackSafely();
	}

}
