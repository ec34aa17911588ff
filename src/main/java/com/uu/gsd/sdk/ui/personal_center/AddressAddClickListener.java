/*
 * Opens the address editor for a new address when clicked, forwarding to the manager fragment with
 * add mode and no address.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

final class AddressAddClickListener implements View.OnClickListener
{
    private AddressManagerFragment fragment;

    AddressAddClickListener(AddressManagerFragment fragment)
    {
        this.fragment = fragment;
    }
	@Override
	public void onClick(View v)
	{
		AddressManagerFragment.openAddressEditor(fragment, true, null);
	}

}
