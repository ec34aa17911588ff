package com.uu.gsd.sdk.client;

import org.json.JSONObject;

final class ApiCallbackAdapter implements RequestCallback2 {
    private ApiCallback handler;

    ApiCallbackAdapter(SocialApiClient socialApiClient, ApiCallback apiCallback) {
        this.handler = apiCallback;
    }

    @Override // com.uu.gsd.sdk.client.RequestCallback2
    public final void onSuccess(Object obj) {
        this.handler.onDataFinish((JSONObject) obj);
    }

    @Override // com.uu.gsd.sdk.client.RequestCallback2
    public final void onFailure(int i, String str) {
        this.handler.onError(i, str);
    }
}
