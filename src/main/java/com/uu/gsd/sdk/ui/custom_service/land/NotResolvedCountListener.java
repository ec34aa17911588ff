/*
 * Handles the reply to a count request made for GsdLandQNotResolvedFragment. On success it reads
 * one int from a nested object of the reply. It broadcasts that int through newArguments as the
 * second value, with -1 as the first, the value BadgeCountReceiver treats as leaving its label
 * unchanged. A null reply does nothing, and so does a failure.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class NotResolvedCountListener extends OnSimpleJsonRequestListener {
    private GsdLandQNotResolvedFragment fragment;

    NotResolvedCountListener(GsdLandQNotResolvedFragment gsdLandQNotResolvedFragment, Context context) {
        super(context);
        this.fragment = gsdLandQNotResolvedFragment;
    }

    @Override // com.uu.gsd.sdk.client.OnSimpleJsonRequestListener
    public final void onSuccess(JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }
        int resolvedCount = json.optJSONObject(NPStringFog.decode("")).optInt(NPStringFog.decode(""));
        GsdSdkHelper.sendBroadcastWithBundle(this.fragment.context, GsdLandMyQFragment.newArguments(-1, resolvedCount));
    }

    @Override // com.uu.gsd.sdk.client.OnSimpleJsonRequestListener
    public final void onFail(int code, String message) {
    }
}
