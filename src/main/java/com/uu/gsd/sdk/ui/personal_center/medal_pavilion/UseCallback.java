/*
 * Handles the reply to the getMedal request that DialogActionHandler sends for dialog type 4. It
 * dismisses loading, then on a status of 1 refills both fragment lists and toasts a success string
 * resource, otherwise it toasts the server's message. Parsing failures are caught and printed,
 * leaving the lists as they were.
 */
package com.uu.gsd.sdk.ui.personal_center.medal_pavilion;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.ApiCallback;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

import org.json.JSONObject;

final class UseCallback implements ApiCallback
{
	private DialogActionHandler oThis;
	UseCallback(DialogActionHandler h)
	{
		this.oThis = h;
	}
	
	@Override
	public final void onDataFinish(JSONObject json)
	{
		this.oThis.fragment.dismissLoading();
		if (json == null)
		{
			return;
		}
		
		try
		{
            // optInt returns 0 for a missing status, which takes the failure branch.
            int result = json.optInt(NPStringFog.decode(""));
            if (result == 1)
            {
            	// If the nested object is absent, the resulting NullPointerException goes to the
            	// catch below before either list changes.
            	this.oThis.fragment.setMedals(json.optJSONObject(NPStringFog.decode(""))
                        .optJSONArray(NPStringFog.decode("")));
            	this.oThis.fragment.setOtherMedals(json.optJSONObject(NPStringFog.decode(""))
                        .optJSONArray(
                        		NPStringFog.decode("")));
            	ToastUtil.ToastShort(this.oThis.fragment.context, MR.getStringByName(
                        this.oThis.fragment.context, NPStringFog.decode("")));
            }
            else
            {
            	ToastUtil.ToastShort(this.oThis.fragment.context,
                        json.optString(NPStringFog.decode("")));
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
	}

	@Override
	public final void onError(int errCode, String errMsg)
	{
		// A transport error here only clears the loading indicator; unlike the other request
		// callbacks, it shows no toast.
		this.oThis.fragment.dismissLoading();
	}
}
