/*
 * Handles the reply for the hot-questions page. It parses a nested JSON object into a ProfileInfo,
 * keeps it on the fragment, and loads that object's level string into the web view as page
 * content. Failure only dismisses loading.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.ProfileInfo;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class HotQCallback extends OnSimpleJsonRequestListener {


    private GsdLandCustomerHotQFragment fragment;


    HotQCallback(GsdLandCustomerHotQFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(JSONObject result) throws JSONException {
        fragment.dismissLoading();

        JSONObject json = result.optJSONObject(NPStringFog.decode(""));
        fragment.hotData = ProfileInfo.parse(json);
        // The level string is passed as the data of loadDataWithBaseURL, so it is rendered as
        // markup rather than fetched as an address. No history URL is given.
        fragment.webView.loadDataWithBaseURL(NPStringFog.decode(""), fragment.hotData.level, NPStringFog.decode(""), "", null);
    }

    @Override
    public final void onFail(int error, String message) {
        fragment.dismissLoading();
    }
}
