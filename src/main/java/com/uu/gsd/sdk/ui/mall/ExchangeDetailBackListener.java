/*
 * A click on the back view pops ExchangeDetailFragment off the back stack with popBackStackSafely.
 */
package com.uu.gsd.sdk.ui.mall;

import android.view.View;

final class ExchangeDetailBackListener implements View.OnClickListener {

	private ExchangeDetailFragment fragment;

	ExchangeDetailBackListener(ExchangeDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.popBackStackSafely();
	}

}
