/*
 * Handles the reply to submitting a charge question. A successful reply that carries a non-empty
 * order string replaces the form with a commit-success page for that order. A null reply, a
 * missing data object or an empty order leaves the form on screen with only the loading dismissed.
 * Both success and failure clear the fragment's submitting flag.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;
import android.text.TextUtils;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.utils.LogUtil;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class ChargeCommitCallback extends OnSimpleJsonRequestListener {

    private GsdLandChargeQFragment fragment;

    ChargeCommitCallback(GsdLandChargeQFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(JSONObject response) throws JSONException {
        fragment.dismissLoading();
        if (response != null) {
            JSONObject data = response.optJSONObject(NPStringFog.decode(""));
            if (data != null) {
                String order = data.optString(NPStringFog.decode(""));
                if (!TextUtils.isEmpty(order)) {
                    GsdLandCommitSuccessFragment nextFragment = GsdLandCommitSuccessFragment.newInstance(order);
                    // The form is popped before the success page is added, so going back from the
                    // success page skips the form.
                    fragment.popBackStackSafely();
                    fragment.addFragment(nextFragment);
                }
            }
        }
        fragment.submitting = false;

    }

    @Override
    public final void onFail(int code, String message) {
        fragment.dismissLoading();
        LogUtil.e(fragment.tag, message);
        // Cleared here as well, so a failed request resets the flag just as a reply does.
        fragment.submitting=false;
    }
}
