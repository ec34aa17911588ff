/*
 * Reads one count from the response and broadcasts it through the my-question screen's arguments.
 * It puts -1 in the first slot, while the unresolved load listener puts -1 in the second. Failures
 * are ignored.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.Context;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class QuestionNotResolveCountListener extends OnSimpleJsonRequestListener {

    private QuestionNotResolveFragment fragment;

    QuestionNotResolveCountListener(QuestionNotResolveFragment f, Context context) {
        super(context);
        this.fragment = f;
    }

    @Override
    public final void onSuccess(JSONObject json) throws JSONException {
        if (null == json) return;

        JSONObject jsonObject = json.optJSONObject(NPStringFog.decode(""));
        // optInt gives 0 when the key is missing, so a missing count is broadcast as 0.
        int count = jsonObject.optInt(NPStringFog.decode(""));

        GsdSdkHelper.sendBroadcastWithBundle(fragment.context,
                GsdMyQuestionFragment.createArguments(-1, count));
    }

    @Override
    public final void onFail(int responseCode, String msg) {

    }

}
