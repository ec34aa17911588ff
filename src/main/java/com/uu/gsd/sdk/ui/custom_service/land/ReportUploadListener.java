/*
 * Handles the reply to a report fragment's upload. When the reply holds a non-empty array under a
 * decoded key, the array's JSON text goes to commitReport with false, and submitting stays true. A
 * null reply or a missing or empty array clears submitting. An error also clears it, and in
 * addition dismisses the loading view and logs the message under the fragment's tag.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import com.uu.gsd.sdk.client.ApiCallback;
import com.uu.gsd.sdk.utils.LogUtil;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

final class ReportUploadListener implements ApiCallback {

    private GsdLandReportPlugFragment fragment;
    
    ReportUploadListener(GsdLandReportPlugFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onDataFinish(JSONObject result) {

        if (result == null) {
            fragment.submitting = false;
            return ;
        }
        
        JSONArray jarr = result.optJSONArray(NPStringFog.decode(""));
        if (jarr != null && jarr.length() != 0) {
            String urls = jarr.toString();
            fragment.submitting = true;
            GsdLandReportPlugFragment.commitReport(fragment, urls, false);
        } else {
            fragment.submitting = false;
        }
    }

    @Override
    public final void onError(int code, String errorMessage) {
        fragment.dismissLoading();
        LogUtil.e(fragment.tag, errorMessage);
        fragment.submitting = false;
    }

}
