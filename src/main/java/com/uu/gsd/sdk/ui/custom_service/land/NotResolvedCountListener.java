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
    public final void onSuccess(JSONObject jSONObject) throws JSONException {
        if (jSONObject == null) {
            return;
        }
        int optInt = jSONObject.optJSONObject(NPStringFog.decode("")).optInt(NPStringFog.decode(""));
        Context context = this.fragment.context;
        GsdSdkHelper.sendBroadcastWithBundle(context, GsdLandMyQFragment.newArguments(-1, optInt));
    }

    @Override // com.uu.gsd.sdk.client.OnSimpleJsonRequestListener
    public final void onFail(int i, String str) {
    }
}
