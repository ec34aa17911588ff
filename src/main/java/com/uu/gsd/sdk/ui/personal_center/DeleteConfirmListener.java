/*
 * Confirms deletion by calling deleteAddress with the fragment's current address, then closes the
 * dialog without waiting for the reply.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    private AddressAddAndModifyFragment fragment;
    DeleteConfirmListener(AddressAddAndModifyFragment fragment)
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
