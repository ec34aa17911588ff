/*
 * A click on the back view pops MyPointFragment off the back stack with popBackStackSafely.
 */
package com.uu.gsd.sdk.ui.mall;

import android.view.View;

final class MyPointBackClickListener implements View.OnClickListener {

	private MyPointFragment fragment;

	MyPointBackClickListener(MyPointFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.popBackStackSafely();
	}

}
