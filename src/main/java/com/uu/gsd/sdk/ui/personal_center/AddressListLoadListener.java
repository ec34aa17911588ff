/*
 * Request callback that refills the address manager's list from a server response. It hides the
 * loading indicator on both success and failure.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdAddress;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AddressListLoadListener extends OnSimpleJsonRequestListener
{
    private AddressManagerFragment fragment;

    AddressListLoadListener(AddressManagerFragment fragment, Context context)
    {
        super(context);
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(JSONObject json) throws JSONException
    {
        // The list is cleared before parsing, so a reload replaces the old entries instead of
        // appending to them.
        fragment.addresses.clear();
        JSONArray array = json.optJSONArray(NPStringFog.decode(""));
        // A missing or empty array leaves the list empty, and no adapter refresh is made in that
        // case.
        if (array != null && array.length() > 0)
        {
            fragment.addresses.addAll(GsdAddress.parseList(array));
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.dismissLoading();
    }

    @Override
    public void onFail(int errorCode, String errorMsg)
    {
        // On failure the current list is left as it was.
        fragment.dismissLoading();
    }
}
