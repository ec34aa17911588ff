/*
 * Handles the reply to the wearMedal request that DialogActionHandler sends for dialog type 3. It
 * clears the loading indicator first. A status of 1 replaces both fragment lists from the response
 * and toasts a success string resource, and any other status toasts the server's message. A null
 * reply returns right after the indicator is cleared.
 */
package com.uu.gsd.sdk.ui.personal_center.medal_pavilion;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.ApiCallback;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

import org.json.JSONObject;

final class RedeemCallback implements ApiCallback
{
	private DialogActionHandler oThis;
	
	RedeemCallback(DialogActionHandler f) 
	{
		oThis = f;
		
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
            // A missing status reads as 0 through optInt and so counts as failure.
            int result = json.optInt(NPStringFog.decode(""));
            if (result == 1)
            {
                // A missing nested object gives null from optJSONObject, and the
                // NullPointerException is caught below before either list changes; a missing array
                // makes setMedals return without changes.
                oThis.fragment.setMedals(json.optJSONObject(NPStringFog.decode(""))
                        .optJSONArray(NPStringFog.decode("")));
                oThis.fragment.setOtherMedals(json.optJSONObject(NPStringFog.decode(""))
                        .optJSONArray(
                        		NPStringFog.decode("")));
                ToastUtil.ToastShort(oThis.fragment.context, MR.getStringByName(
                        oThis.fragment.context, NPStringFog.decode("")));
            }
            else
            {
                // The server's message is shown as is; optString gives an empty string when it is
                // absent.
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
		oThis.fragment.dismissLoading();
		// Shows the error code followed by the message in a short toast.
		ToastUtil.ToastShort(oThis.fragment.context, NPStringFog.decode("") + errCode+NPStringFog.decode("") +errMsg);
		
	}
}
