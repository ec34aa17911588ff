/*
 * Handles the reply to a charge-question fragment's image upload. A non-empty array under a
 * decoded key is passed as JSON text to commitQuestion, and submitting stays true. A null reply or
 * a missing or empty array clears submitting. An error clears it too, and also dismisses the
 * loading view and logs the message under the fragment's tag.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import com.uu.gsd.sdk.client.ApiCallback;
import com.uu.gsd.sdk.utils.LogUtil;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

final class UploadImagesCallback implements ApiCallback {


    private GsdLandChargeQFragment fragment;


    UploadImagesCallback(GsdLandChargeQFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDataFinish(JSONObject result) {
        if (result == null) {
            fragment.submitting = false;
            return;
        }

        JSONArray array = result.optJSONArray(NPStringFog.decode(""));
        if (null != array && array.length() != 0) {
            String json = array.toString();
            fragment.submitting = true;
            GsdLandChargeQFragment.commitQuestion(fragment, json);
        } else {
            fragment.submitting = false;
        }
    }

    @Override
    public final void onError(int errorCode, String message) {
        fragment.dismissLoading();
        LogUtil.e(fragment.tag, message);
        fragment.submitting = false;
    }
}
