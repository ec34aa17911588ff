/*
 * Handles the load request of GsdPwdSecurityFragment. Both success and failure hide the loading
 * indicator; success also parses the response into the fragment and then binds the dropdown.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

final class PwdSecurityLoadListener extends OnSimpleJsonRequestListener {
    private GsdPwdSecurityFragment fragment;

    PwdSecurityLoadListener(GsdPwdSecurityFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(JSONObject json) throws JSONException {
        fragment.dismissLoading();
        GsdPwdSecurityFragment.parseList(fragment, json);
        // Binding comes after parsing so the dropdown uses the data just read.
        GsdPwdSecurityFragment.bindDropdownList(fragment);
    }

    @Override
    public final void onFail(int code, String message) {
        fragment.dismissLoading();
    }
}
