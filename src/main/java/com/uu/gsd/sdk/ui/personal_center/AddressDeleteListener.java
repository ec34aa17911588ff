/*
 * Handles the reply to deleting the address being edited. Success hides the loading indicator,
 * tells the optional address listener which address went and pops this editor off the back stack.
 * Failure only hides the indicator and leaves the editor open.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

final class AddressDeleteListener extends OnSimpleJsonRequestListener
{
    private AddressAddAndModifyFragment fragment;
    AddressDeleteListener(AddressAddAndModifyFragment fragment, Context context)
    {
        super(context);
        this.fragment = fragment;
    }
	@Override
	public void onSuccess(JSONObject json) throws JSONException
	{
		fragment.dismissLoading();
		if(fragment.addressListener != null)
			fragment.addressListener.onDeleteAddress(fragment.address);
		fragment.getFragmentManager().popBackStack();
	}
	@Override
	public void onFail(int errorCode, String errorMsg)
	{
		fragment.dismissLoading();
	}
}
