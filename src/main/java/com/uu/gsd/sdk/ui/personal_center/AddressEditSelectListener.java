/*
 * Copies the four values chosen in the region selector into the edited address. It then shows
 * province, city and district, joined by a fixed separator, in the region text, and the detail in
 * its input.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.ui.mall.AddressSelectFragment;

import obfuse.NPStringFog;

/** 地址选中点击事件 */
final class AddressEditSelectListener implements AddressSelectFragment.OnAddressSelectListener {
	private AddressEditHolder holder;

	AddressEditSelectListener(AddressEditHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onAddressSelected(String province, String city, String area, String detail) {
		holder.fragment.address.province = province;
		holder.fragment.address.city = city;
		holder.fragment.address.district = area;
		holder.fragment.address.detail = detail;
		// The text is built from the address fields just written, not from the parameters, so the
		// form and the address hold the same values.
		holder.fragment.addressText.setText(holder.fragment.address.province + NPStringFog.decode("") + holder.fragment.address.city + NPStringFog.decode("") + holder.fragment.address.district);
		holder.fragment.detailInput.setText(holder.fragment.address.detail);
	}
}
