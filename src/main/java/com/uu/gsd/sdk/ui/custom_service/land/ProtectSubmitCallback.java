/*
 * Handles the reply to submitting a protect setting. Only after the server accepts it does the
 * fragment store the submitted value as its token, announce it through a local broadcast and
 * switch to its result state. A failure only dismisses loading and leaves the token unchanged.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class ProtectSubmitCallback extends OnSimpleJsonRequestListener {
    private GsdLandProtectFragment fragment;
    /**
     * The value sent with the request, held until the reply shows whether it was accepted.
     */
    private String value;

    ProtectSubmitCallback(GsdLandProtectFragment gsdLandProtectFragment, Context context, String value) {
        super(context);
        this.fragment = gsdLandProtectFragment;
        this.value = value;
    }

    @Override // com.uu.gsd.sdk.client.OnSimpleJsonRequestListener
    public final void onSuccess(JSONObject json) throws JSONException {
        this.fragment.dismissLoading();
        GsdLandProtectFragment gsdLandProtectFragment = this.fragment;
        // The token is set before the broadcast, so the intent carries the new value rather than
        // the old one.
        gsdLandProtectFragment.token = this.value;
        Intent intent = new Intent(NPStringFog.decode(""));
        intent.putExtra(NPStringFog.decode(""), gsdLandProtectFragment.token);
        LocalBroadcastManager.getInstance(gsdLandProtectFragment.context).sendBroadcast(intent);
        GsdLandProtectFragment.showResultState(gsdLandProtectFragment, true);
    }

    @Override // com.uu.gsd.sdk.client.OnSimpleJsonRequestListener
    public final void onFail(int code, String message) {
        this.fragment.dismissLoading();
    }
}
