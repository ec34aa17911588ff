/*
 * A click on the back view pops ExchangeFragment off the back stack with popBackStackSafely.
 */
package com.uu.gsd.sdk.ui.mall;

import android.view.View;

final class ExchangeBackListener implements View.OnClickListener {

	private ExchangeFragment fragment;

	ExchangeBackListener(ExchangeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.popBackStackSafely();
	}

}
