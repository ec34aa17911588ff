/*
 * Click handler on the address edit screen. It only asks the edit fragment to show its delete
 * dialog and deletes nothing itself.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

final class AddressDeleteClickListener implements View.OnClickListener
{
    private AddressAddAndModifyFragment fragment;
    AddressDeleteClickListener(AddressAddAndModifyFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v)
    {
    	AddressAddAndModifyFragment.showDeleteDialog(fragment);
    }
}
