/*
 * Opens the address editor in edit mode for the row the user tapped in the address list.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.GsdAddress;

final class AddressItemClickListener implements AdapterView.OnItemClickListener
{
    private AddressManagerFragment fragment;

    AddressItemClickListener(AddressManagerFragment fragment)
    {
        this.fragment = fragment;
    }
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// The row position indexes straight into fragment.addresses, so that list must stay in the
		// adapter's order. Passing false selects edit mode for that address.
		AddressManagerFragment.openAddressEditor(fragment, false, (GsdAddress) fragment.addresses.get(position));

	}
}
