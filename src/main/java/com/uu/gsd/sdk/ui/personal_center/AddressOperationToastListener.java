/*
 * Shared response handler for an address request. On success it hides loading and shows a short
 * toast whose text is a string resource looked up by name; on failure it only hides loading.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class AddressOperationToastListener extends OnSimpleJsonRequestListener
{
    private AddressManagerFragment fragment;

    AddressOperationToastListener(AddressManagerFragment fragment, Context context)
    {
        super(context);
        this.fragment = fragment;
    }
	@Override
	public void onSuccess(JSONObject json) throws JSONException
	{
		fragment.dismissLoading();
		// The message is resolved at run time from the fragment's context, so a resource must
		// exist under that name.
		ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));
	}
	@Override
	public void onFail(int errorCode, String errorMsg)
	{
		fragment.dismissLoading();
	}
}
