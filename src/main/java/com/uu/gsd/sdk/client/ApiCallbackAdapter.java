/*
 * Adapts RequestCallback2 results to an ApiCallback. Success data is cast to JSONObject and handed
 * to onDataFinish, and failures pass their code and message straight to onError.
 */
package com.uu.gsd.sdk.client;

import org.json.JSONObject;

final class ApiCallbackAdapter implements RequestCallback2 {
    private ApiCallback handler;

    ApiCallbackAdapter(SocialApiClient socialApiClient, ApiCallback apiCallback) {
        this.handler = apiCallback;
    }

    @Override // com.uu.gsd.sdk.client.RequestCallback2
    public final void onSuccess(Object data) {
        // The cast throws ClassCastException if the request delivers anything other than a
        // JSONObject.
        this.handler.onDataFinish((JSONObject) data);
    }

    @Override // com.uu.gsd.sdk.client.RequestCallback2
    public final void onFailure(int code, String message) {
        this.handler.onError(code, message);
    }
}
