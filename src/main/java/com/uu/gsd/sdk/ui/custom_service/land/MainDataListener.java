/*
 * Handles the response of the hot questions request for the customer main fragment. On success it
 * clears and refills the hot adapter from the response's data object and copies the mobile number
 * into the fragment and its user. On failure it only refreshes the list header. Either way
 * mobileBound ends up true, the opposite of what BoundMobileListener sets before reloading.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.ProfileInfo;
import com.uu.gsd.sdk.utils.ValidateUtil;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MainDataListener extends OnSimpleJsonRequestListener {


    private GsdLandCustomerMainFragment fragment;


    MainDataListener(GsdLandCustomerMainFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(JSONObject result) throws JSONException {
        // Set first so the flag is restored even when the adapter is gone and the method returns
        // early.
        fragment.mobileBound = true;
        if (fragment.hotAdapter == null) {
            return;
        }

        fragment.hotAdapter.clearItems();

        JSONObject data = result.getJSONObject(NPStringFog.decode(""));
        JSONArray questions = data.getJSONArray(NPStringFog.decode(""));
        // An empty array leaves the adapter cleared and the header state unchanged.
        if (!ValidateUtil.isJsonArrayEmpty(questions)) {
            fragment.hotAdapter.setItems(ProfileInfo.parseList(questions));
            fragment.hotList.updateHeaderState();
        }

        // optString tolerates a missing key, while the getString below throws JSONException for
        // one.
        fragment.mobile = data.optString(NPStringFog.decode(""));
        if (fragment.user == null) {
            return;
        }

        fragment.user.mobile = data.getString(NPStringFog.decode(""));
    }

    @Override
    public final void onFail(int errorCode, String message) {
        fragment.hotList.updateHeaderState();
        fragment.mobileBound = true;
    }
}
