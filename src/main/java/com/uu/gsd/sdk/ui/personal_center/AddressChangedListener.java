/*
 * Keeps AddressManagerFragment's address list and adapter in step with changes made on other
 * pages. An added address is appended. An update only redraws, relying on the list already holding
 * the changed object. A deleted address is removed, and selection does nothing here.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.data.GsdAddress;
import com.uu.gsd.sdk.listener.GsdAddressListener;

import obfuse.NPStringFog;

/**
 * 地址变化监听者
 */
final class AddressChangedListener implements GsdAddressListener
{
	private AddressManagerFragment fragment;

	AddressChangedListener(AddressManagerFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onAddedAddress(GsdAddress address)
	{
		fragment.addresses.add(address);
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public void onUpdateAddress(GsdAddress address)
	{
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public void onDeleteAddress(GsdAddress address)
	{
		fragment.addresses.remove(address);
		// When the removed address's zipCode equals the decoded marker and at least one address
		// remains, the first remaining address is passed to saveAddress.
		if (address.zipCode.equals(NPStringFog.decode("")) && fragment.addresses != null && fragment.addresses.size() > 0)
			fragment.saveAddress((GsdAddress) fragment.addresses.get(0));
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public void onSelectedAddress(GsdAddress address)
	{
	}
}
