/*
 * Stores the profile parsed from an object nested in the reply as the customer main fragment's
 * user. A failed request does nothing, so user keeps whatever value it held before. When the
 * nested object is missing, optJSONObject passes null to parseProfile.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdUser;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

/** The player's profile, whose mobile number the page's data fills in. */
final class ProfileLoadCallback extends OnSimpleJsonRequestListener {

    private GsdLandCustomerMainFragment fragment;

    ProfileLoadCallback(GsdLandCustomerMainFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(JSONObject json) throws JSONException {
        fragment.user = GsdUser.parseProfile(json.optJSONObject(NPStringFog.decode("")));
    }

    @Override
    public final void onFail(int errorCode, String msg) {
    }
}
