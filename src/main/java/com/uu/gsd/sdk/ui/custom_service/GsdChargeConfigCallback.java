/*
 * Receives the charge-way configuration reply and feeds GsdChargeWayClickListener. A non-empty
 * array inside the reply's data object is parsed into the fragment's pendingList, which that
 * listener shows in its popup. The fragment's enabled flag decides whether that listener may call
 * ensureLoadingHelper when nothing is loaded. A successful parse clears the flag and a failure
 * sets it.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.ListItemInfo;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ValidateUtil;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GsdChargeConfigCallback extends OnSimpleJsonRequestListener {

    private GsdChargeQuestionFragment fragment;

    GsdChargeConfigCallback(GsdChargeQuestionFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(JSONObject json) throws JSONException {
        if (null != json) {
            JSONObject data = json.optJSONObject(NPStringFog.decode(""));
            if (null != data) {
                JSONArray array = data.optJSONArray(NPStringFog.decode(""));
                // A missing data object or a missing or empty array leaves both pendingList and
                // enabled as they were.
                if (!ValidateUtil.isJsonArrayEmpty(array)) {

                    ListItemInfo info = new ListItemInfo();

                    fragment.pendingList = info.parseList(array);

                    fragment.enabled = false;
                }
            }
        }
    }

    @Override
    public final void onFail(int errorCode, String msg) {
        LogUtil.e(fragment.tag, msg);
        fragment.enabled = true;
    }
}
