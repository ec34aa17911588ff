/*
 * Confirm button of the address picker. It reports matching addresses to the manager's address
 * listener, then closes the picker unless the list is empty.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.GsdAddress;
import com.uu.gsd.sdk.utils.ToastUtil;

import java.util.List;

import obfuse.NPStringFog;

final class AddressSelectConfirmListener implements View.OnClickListener
{
    private AddressManagerFragment fragment;

    AddressSelectConfirmListener(AddressManagerFragment fragment)
    {
        this.fragment = fragment;
    }
	@Override
	public void onClick(View v)
	{
		if(AddressManagerFragment.getAddressListener(fragment) != null)
		{
			for(GsdAddress ad : (List<GsdAddress>) fragment.addresses)
			{
				// Each address whose zipCode equals the decoded constant is reported, so several
				// can reach onSelectedAddress in turn.
				if(ad.zipCode.equals(NPStringFog.decode("")))
					AddressManagerFragment.getAddressListener(fragment).onSelectedAddress(ad);
			}
		}
		// With no addresses a long toast is shown and the picker stays open. The loop above did
		// nothing in that case.
		if(fragment.addresses.size() == 0)
		{
			ToastUtil.ToastLong(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));
			return;
		}
		fragment.getFragmentManager().popBackStack();
	}
}
