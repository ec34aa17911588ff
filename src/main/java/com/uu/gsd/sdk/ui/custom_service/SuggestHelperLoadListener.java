/*
 * Fetches help content for the suggestion helper screen and shows it in the web view, hiding the
 * loading indicator on success and failure.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class SuggestHelperLoadListener extends OnSimpleJsonRequestListener {

    private SuggestHelperFragment helperFragment;

    SuggestHelperLoadListener(SuggestHelperFragment helperFragment, Context context) {
        super(context);
        this.helperFragment = helperFragment;
    }

    @Override
    public final void onSuccess(JSONObject json) throws JSONException {
        helperFragment.dismissLoading();
        JSONObject jsonObject = json.optJSONObject(NPStringFog.decode(""));
        helperFragment.helpUrl = jsonObject.optString(NPStringFog.decode(""));
        // The string stored in helpUrl is passed as the page data, not as an address to fetch. The
        // base URL and MIME type come from separate constants, and the history URL is null.
        helperFragment.webView.loadDataWithBaseURL(NPStringFog.decode(""), helperFragment.helpUrl,
                NPStringFog.decode(""), "", null);
    }

    @Override
    public final void onFail(int responseCode, String msg) {
        helperFragment.dismissLoading();
    }

}
