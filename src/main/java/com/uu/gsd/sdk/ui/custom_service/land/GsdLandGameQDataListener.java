/*
 * Takes the data API result and looks for an array field in it. If the array has at least one
 * element, its JSON text goes to GsdLandGameQFragment.submitUploadedImages with false as the last
 * argument, and submitting is set true. A null result, a missing or empty array, or an error
 * leaves submitting false.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import com.uu.gsd.sdk.client.ApiCallback;
import com.uu.gsd.sdk.utils.LogUtil;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

final class GsdLandGameQDataListener implements ApiCallback {
    private GsdLandGameQFragment fragment;

    GsdLandGameQDataListener(GsdLandGameQFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDataFinish(JSONObject result) {
        if (result == null) {
            fragment.submitting=false;
            return;
        }
        JSONArray row = result.optJSONArray(NPStringFog.decode(""));
        if (row != null && row.length() != 0) {
            String data = row.toString();
            fragment.submitting=true;
            GsdLandGameQFragment.submitUploadedImages(fragment, data, false);
        } else {
            fragment.submitting=false;
        }

    }

    @Override
    public final void onError(int errorCode, String message) {
        // Unlike the null-result path, the error path also hides the loading view.
        fragment.dismissLoading();
        LogUtil.e(fragment.tag, message);
        fragment.submitting=false;
    }
}
