/*
 * Closes the address editor through the fragment's popBackStackSafely when the bound view is
 * tapped.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

final class AddressSelectClickListener implements View.OnClickListener {
	private AddressAddAndModifyFragment fragment;

	AddressSelectClickListener(AddressAddAndModifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.popBackStackSafely();
	}
}
