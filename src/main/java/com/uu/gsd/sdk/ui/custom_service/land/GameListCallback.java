/*
 * Handles the reply that lists extra items for the charge fragment and stores them on the
 * fragment, parsed by ListItemInfo. The fragment's loaded flag ends false after a non-empty list
 * arrives and true after a failure. Loading is not dismissed here.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.ListItemInfo;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ValidateUtil;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The ways of charging of the casual platform; after a failure they are loaded again on the next pick. */
final class GameListCallback extends OnSimpleJsonRequestListener {

    private GsdLandChargeQFragment fragment;

    GameListCallback(GsdLandChargeQFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(JSONObject json) throws JSONException {
        JSONObject data = json.optJSONObject(NPStringFog.decode(""));
        if (null != data) {
            JSONArray array = data.optJSONArray(NPStringFog.decode(""));
            // A missing or empty array leaves both extraItems and loaded as they were.
            if (!ValidateUtil.isJsonArrayEmpty(array)) {
                fragment.extraItems = new ListItemInfo().parseList(array);
                fragment.loaded = false;
            }
        }
    }

    @Override
    public final void onFail(int errorCode, String msg) {
        // The failure message is only logged under the fragment's tag; it is not shown to the
        // user.
        LogUtil.e(fragment.tag, msg);
        fragment.loaded = true;
    }
}
