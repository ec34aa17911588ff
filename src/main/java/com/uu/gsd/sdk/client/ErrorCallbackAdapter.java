/*
 * Turns a Volley network error into an ApiCallback error. The error is logged, then reported with
 * code 1 and the error's text.
 */
package com.uu.gsd.sdk.client;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.uu.gsd.sdk.utils.LogUtil;

import obfuse.NPStringFog;

final class ErrorCallbackAdapter implements Response.ErrorListener {
    private ApiCallback listener;

    ErrorCallbackAdapter(ApiCallback l) {
        this.listener = l;
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        LogUtil.e(NPStringFog.decode(""), "VolleyError", volleyError);
        // A null listener is allowed: the error is still logged, and nothing else happens.
        if (this.listener != null) {
            // Every Volley failure maps to code 1, so only the message text tells the kinds of
            // failure apart.
            this.listener.onError(1, volleyError.toString());
        }
    }
}
