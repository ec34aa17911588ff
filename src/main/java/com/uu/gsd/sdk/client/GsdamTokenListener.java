/*
 * Stores a newly issued session token taken from a JSON answer, then passes the answer on. The
 * token is written to Setting, in the English slot when GsdSdkPlatform.IS_TEST_ENGLISH_VERSION is
 * set and the normal slot otherwise, then pushed into SdkSession.
 */
package com.uu.gsd.sdk.client;

import android.content.Context;

import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.util.Setting;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class GsdamTokenListener extends OnSimpleJsonRequestListener {
    private AccountClient client;
    private OnSimpleJsonRequestListener listener;

    GsdamTokenListener(AccountClient client, Context context, OnSimpleJsonRequestListener listener) {
        super(context);
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onSuccess(JSONObject body) throws JSONException {
        String gsdam = body.optString(NPStringFog.decode(""));

        Setting setting = Setting.getInstance(client.mContext);
        if (GsdSdkPlatform.IS_TEST_ENGLISH_VERSION) {
            setting.setGsdamEn(gsdam);
        } else {
            setting.setGsdam(gsdam);
        }

        SdkSession session = SdkSession.getInstance();
        session.updateGsdam(client.mContext, gsdam);

        // The wrapped listener runs only after storage and session are updated; failures skip both
        // and are forwarded unchanged.
        if (listener != null) {
            listener.onSuccess(body);
        }
    }

    @Override
    public void onFail(int status, String msg) {
        if (listener != null) {
            listener.onFail(status, msg);
        }
    }
}
