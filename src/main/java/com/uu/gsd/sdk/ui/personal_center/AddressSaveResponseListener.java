/*
 * Handles the server reply to saving an address. It stores the id the server returns on the
 * fragment's address, tells the fragment's address listener whether the address was added or
 * updated, and then leaves the edit screen by popping the back stack.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class AddressSaveResponseListener extends OnSimpleJsonRequestListener
{
    private AddressAddAndModifyFragment fragment;
    AddressSaveResponseListener(AddressAddAndModifyFragment fragment, Context context)
    {
        super(context);
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(JSONObject json) throws JSONException
    {
        // Loading is hidden first, so it is already gone if parsing below throws.
        fragment.dismissLoading();
        // getJSONObject throws JSONException when the key is absent. That skips the id update, the
        // listener calls and the back-stack pop.
        JSONObject data = json.getJSONObject(NPStringFog.decode(""));
        fragment.address.addressId = data.optString(NPStringFog.decode(""));

        if(fragment.addressListener != null)
        {
            // mode 0: a new address was added
            if(fragment.mode == 0)
            {
                if(fragment.addressListener != null)
                    fragment.addressListener.onAddedAddress(fragment.address);
                // When localOnly is set, a newly added address also becomes the selected one and
                // is stored in the session.
                if(fragment.localOnly && fragment.addressListener != null)
                {
                    fragment.addressListener.onSelectedAddress(fragment.address);
                    SdkSession.getInstance().setAddress(fragment.address);
                }
            }
            else
                fragment.addressListener.onUpdateAddress(fragment.address);
        }
        // Runs whether or not an address listener is set.
        fragment.getFragmentManager().popBackStack();
    }

    @Override
    public void onFail(int errorCode, String errorMsg)
    {
        fragment.dismissLoading();
    }
}
