/*
 * Request callback for a report submit. On success it reads a string from a nested JSON object;
 * when that string is non-empty, it pops the report fragment and adds a commit-success fragment
 * built from it. On failure it logs the message under the fragment's tag. Both paths hide loading
 * and clear the fragment's submitting flag, so another submit can start.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;
import android.text.TextUtils;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.utils.LogUtil;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class ReportCommitListener extends OnSimpleJsonRequestListener {

    private GsdLandReportPlugFragment fragment;
    
    ReportCommitListener(GsdLandReportPlugFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }
    
    @Override
    public final void onSuccess(JSONObject jobj) throws JSONException {
        fragment.dismissLoading();
        if (jobj != null) {
            JSONObject obj = jobj.optJSONObject(NPStringFog.decode(""));
            if (obj != null) {
                String value = obj.optString(NPStringFog.decode(""));
                // An empty or missing value leaves the report screen in place, while loading is
                // still hidden and the submitting flag is still reset.
                if (!TextUtils.isEmpty(value)) {
                    GsdLandCommitSuccessFragment fragment = GsdLandCommitSuccessFragment
                            .newInstance(value);
                    // The report fragment is popped before the success fragment is added, so the
                    // success screen takes its place.
                    this.fragment.popBackStackSafely();
                    this.fragment.addFragment(fragment);
                }
            }
        }
        fragment.submitting = false;
    }

    @Override
    public final void onFail(int code, String errorMessage) {
        fragment.dismissLoading();
        LogUtil.e(fragment.tag, errorMessage);
        fragment.submitting = false;
    }

}
