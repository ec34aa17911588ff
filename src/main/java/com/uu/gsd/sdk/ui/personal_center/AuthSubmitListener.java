/*
 * Listener for the request sent after real-name authentication succeeds. A failure is only logged
 * under GsdRealAuthFragment.TAG, and a success has no effect here, so neither outcome touches the
 * UI.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.utils.LogUtil;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class AuthSubmitListener extends OnSimpleJsonRequestListener {
    AuthSubmitListener(AuthSucceededRunnable authSucceededRunnable, Context context) {
        super(context);
    }

    @Override
    public final void onFail(int code, String message) {
        LogUtil.e(GsdRealAuthFragment.TAG, NPStringFog.decode(""));
    }

    @Override
    public final void onSuccess(JSONObject jsonObject) throws JSONException {
    }
}
