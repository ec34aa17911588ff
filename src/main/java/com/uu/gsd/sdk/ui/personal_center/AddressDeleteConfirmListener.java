package com.uu.gsd.sdk.ui.personal_center;

import android.content.DialogInterface;

final class AddressDeleteConfirmListener implements DialogInterface.OnClickListener
{
    private AddressAddAndModifyFragment fragment;
    AddressDeleteConfirmListener(AddressAddAndModifyFragment fragment)
    {
        this.fragment = fragment;
    }
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		AddressAddAndModifyFragment.deleteAddress(fragment, fragment.address);
		dialog.dismiss();
	}

}
