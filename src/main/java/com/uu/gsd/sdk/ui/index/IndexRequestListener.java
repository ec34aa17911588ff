/*
 * Receives the home-feed reply that IndexFragment requested. On success it resets the list,
 * applies the inner data object and caches its text under key 0. On failure it only resets the
 * list. Both handlers end by clearing the fragment's loading flag.
 */
package com.uu.gsd.sdk.ui.index;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class IndexRequestListener extends OnSimpleJsonRequestListener {

    private IndexFragment fragment;

    IndexRequestListener(IndexFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject dataObject) throws JSONException {
        fragment.listView.reset();
        // A reply without the inner object is neither applied nor cached, so the previous cache
        // stays.
        JSONObject data = dataObject.optJSONObject(NPStringFog.decode(""));
        if (data != null) {
            fragment.applyIndexData(data);
            // Saved only after applying; if applyIndexData throws JSONException, nothing is
            // cached.
            fragment.cache.saveValue(0,
                data.toString());
        }
        fragment.loading = false;
    }

    @Override
    public void onFail(int code,
                       String error) {
        fragment.listView.reset();
        fragment.loading = false;
    }
}
