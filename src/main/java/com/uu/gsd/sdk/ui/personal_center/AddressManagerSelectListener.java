/*
 * Passes an address chosen in the manager's list straight to the manager fragment's saveAddress.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.adapter.GsdAddressAdapter;
import com.uu.gsd.sdk.data.GsdAddress;

final class AddressManagerSelectListener implements GsdAddressAdapter.OnAddressSelectedListener
{
    private AddressManagerFragment fragment;

    AddressManagerSelectListener(AddressManagerFragment fragment)
    {
        this.fragment = fragment;
    }
	@Override
	public void onAddressSelected(GsdAddress address)
	{
		fragment.saveAddress(address);
	}
}
