/*
 * Creates the region selector once per editor fragment and then reuses it, so its select listener
 * is registered a single time. Every tap pushes that same selector instance.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.ui.mall.AddressSelectFragment;

/** The region row of the address editor: opens the region selection, whose choice fills the address. */
final class AddressEditHolder implements View.OnClickListener {
	final AddressAddAndModifyFragment fragment;

	AddressEditHolder(AddressAddAndModifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.regionSelector == null) {
			fragment.regionSelector = new AddressSelectFragment();
			fragment.regionSelector.setOnAddressSelectListener(new AddressEditSelectListener(this));
		}
		fragment.addFragment(fragment.regionSelector);
	}
}
