/*
 * Click handler for the save button of the address edit screen. It hands the whole save over to
 * the fragment's static saveAddress.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

final class AddressSaveClickListener implements View.OnClickListener
{
    private AddressAddAndModifyFragment fragment;
    AddressSaveClickListener(AddressAddAndModifyFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v)
    {
    	AddressAddAndModifyFragment.saveAddress(fragment);
    }
}
