/*
 * Receives the server reply to a question submitted from the game question form. On success it
 * reads a string from a nested object in the reply. If that string is non-empty, it pops the
 * current screen and adds a success screen built with that string. On failure it logs the message,
 * and both paths close the loading indicator and clear the fragment's submitting flag.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.Context;
import android.text.TextUtils;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.utils.LogUtil;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class CommitRequestListener extends OnSimpleJsonRequestListener {

    private GsdGameQuestionFragment questionFragment;

    CommitRequestListener(GsdGameQuestionFragment fragment, Context context) {
        super(context);
        this.questionFragment = fragment;
    }

    @Override
    public final void onSuccess(JSONObject jsonObject) throws JSONException {
        questionFragment.dismissLoading();
        if (jsonObject != null) {
            JSONObject object = jsonObject.optJSONObject(NPStringFog.decode(""));
            // A missing nested object or an empty string leaves the current screen as it is.
            if (object != null) {
                String s = object.optString(NPStringFog.decode(""));
                if (!TextUtils.isEmpty(s)) {
                    GsdCommitSuccessFragment successFragment = GsdCommitSuccessFragment.newInstance(s);
                    // The pop happens before the add, so the success screen is placed after the
                    // screen is popped.
                    questionFragment.popBackStackSafely();
                    questionFragment.addFragment(successFragment);
                }
            }
        }
        // This runs after every successful reply, including a null or empty one, so the flag never
        // stays set after a reply.
        questionFragment.submitting = false;
    }

    @Override
    public final void onFail(int statusCode, String s) {
        questionFragment.dismissLoading();
        LogUtil.e(questionFragment.tag, s);
        questionFragment.submitting = false;
    }
}
