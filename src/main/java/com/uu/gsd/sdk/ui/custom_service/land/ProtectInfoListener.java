/*
 * Handles the options request for GsdLandProtectFragment; the loading indicator is dismissed
 * whatever the outcome. On success the reply is first parsed into the fragment's options and then
 * bound, an order that lets binding see the parsed values. A failure leaves the options as they
 * were.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

final class ProtectInfoListener extends OnSimpleJsonRequestListener {
    private GsdLandProtectFragment fragment;

    ProtectInfoListener(GsdLandProtectFragment gsdLandProtectFragment, Context context) {
        super(context);
        this.fragment = gsdLandProtectFragment;
    }

    @Override // com.uu.gsd.sdk.client.OnSimpleJsonRequestListener
    public final void onSuccess(JSONObject json) throws JSONException {
        this.fragment.dismissLoading();
        GsdLandProtectFragment.parseOptions(this.fragment, json);
        GsdLandProtectFragment.bindOptions(this.fragment);
    }

    @Override // com.uu.gsd.sdk.client.OnSimpleJsonRequestListener
    public final void onFail(int code, String message) {
        this.fragment.dismissLoading();
    }
}
