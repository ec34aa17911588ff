/*
 * Response handler for a password-security submit request. On success, the password captured at
 * construction is stored on the fragment and broadcast in-process through LocalBroadcastManager.
 * The page then moves to its second step through showSecondStep. Failures are ignored here.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class PwdSecuritySubmitListener extends OnSimpleJsonRequestListener {
    private GsdPwdSecurityFragment fragment;
    private String password;

    PwdSecuritySubmitListener(GsdPwdSecurityFragment fragment, Context context, String password) {
        super(context);
        this.fragment = fragment;
        this.password = password;
    }

    @Override
    public void onSuccess(JSONObject json) throws JSONException {
        // The password passed to the constructor, not whatever the field holds now, is what gets
        // saved and then broadcast.
        fragment.savedPassword = password;
        Intent intent = new Intent(NPStringFog.decode(""));
        intent.putExtra(NPStringFog.decode(""), fragment.savedPassword);
        LocalBroadcastManager.getInstance(fragment.context).sendBroadcast(intent);
        GsdPwdSecurityFragment.showSecondStep(fragment, true);
    }

    @Override
    public void onFail(int code, String message) {
    }
}
