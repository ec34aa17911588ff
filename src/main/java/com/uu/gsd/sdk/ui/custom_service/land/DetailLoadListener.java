/*
 * Request callback for loading a detail. On success it passes one nested JSON object from the
 * response to the fragment's showDetail helper. On success or failure it hides the fragment's
 * loading indicator.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class DetailLoadListener extends OnSimpleJsonRequestListener {

    private GsdLandMyQDetailFragment fragment;
    
    DetailLoadListener(GsdLandMyQDetailFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }
    
    @Override
    public final void onSuccess(JSONObject result) throws JSONException {
        if (result != null) {
            // optJSONObject returns null when the key is missing or holds no object, so showDetail
            // can receive null here.
            JSONObject obj = result.optJSONObject(NPStringFog.decode(""));
            GsdLandMyQDetailFragment.showDetail(fragment, obj);
        }

        // Runs for a null and a non-null result alike, so loading is hidden after every success.
        fragment.dismissLoading();
    }

    @Override
    public final void onFail(int code, String errorMessage) {
        fragment.dismissLoading();
    }

}
