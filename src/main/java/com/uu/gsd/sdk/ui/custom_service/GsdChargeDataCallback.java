/*
 * Handles a reply in the charge question flow and keeps the fragment's submitting flag in step
 * with it. A null reply, a missing or empty array, or an error clears the flag so
 * GsdChargeSubmitClickListener accepts the next tap. The flag stays set only when the array is
 * passed on as a JSON string to commitQuestion.
 */
package com.uu.gsd.sdk.ui.custom_service;

import com.uu.gsd.sdk.client.ApiCallback;
import com.uu.gsd.sdk.utils.LogUtil;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

final class GsdChargeDataCallback implements ApiCallback {

    private GsdChargeQuestionFragment fragment;

    GsdChargeDataCallback(GsdChargeQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDataFinish(JSONObject json) {
        if (json == null) {
            fragment.submitting = false;
            return;
        }

        JSONArray array = json.optJSONArray(NPStringFog.decode(""));
        if (array == null || array.length() == 0) {
            fragment.submitting = false;
        } else {
            fragment.submitting = true;
            String result = array.toString();
            GsdChargeQuestionFragment.commitQuestion(fragment, result);
        }
    }

    @Override
    public final void onError(int errorCode, String errorMsg) {
        fragment.dismissLoading(); // 请求失败
        LogUtil.e(fragment.tag, errorMsg);
        fragment.submitting = false;
    }
}
