/*
 * Turns a JSON request result into a bare success or failure signal on an
 * AccountClient.GsdamCallback, dropping the body, status and message. A null callback makes both
 * outcomes no-ops.
 */
package com.uu.gsd.sdk.client;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

final class AccountResultListener extends OnSimpleJsonRequestListener {
    private AccountClient.GsdamCallback callback;

    AccountResultListener(AccountClient client, Context context, boolean verifyToken, AccountClient.GsdamCallback callback) {
        super(context, false);

        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject body) throws JSONException {

        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onFail(int status, String msg) {
        if (callback != null) {
            callback.onFail();
        }
    }
}
