/*
 * Handles the response of a request for one hot question's detail. On success it parses the inner
 * JSON object into a ProfileInfo, keeps it on the fragment, shows its avatar field as the title
 * and loads its level field into the content web view. Both outcomes first dismiss the fragment's
 * loading indicator.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.ProfileInfo;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class HotQuestionDetailLoadListener extends OnSimpleJsonRequestListener {
    private HotQuestionDetailFragment fragment;
    HotQuestionDetailLoadListener(HotQuestionDetailFragment hotQuestionDetailFragment, Context context) {
        super(context);
        this.fragment = hotQuestionDetailFragment;
    }

    @Override
    public final void onSuccess(JSONObject response) throws JSONException {
        fragment.dismissLoading();
        JSONObject jsonObject = response.optJSONObject(NPStringFog.decode(""));
        // The parsed object is stored on the fragment before the views read from it, so the two
        // lines below read this response's values.
        fragment.questionData = ProfileInfo.parse(jsonObject);
        fragment.titleText.setText(fragment.questionData.avatar);
        // The level field is passed as the page content, with a null history URL.
        fragment.contentWebView.loadDataWithBaseURL(NPStringFog.decode(""), fragment.questionData.level, NPStringFog.decode(""), "", null);
    }

    @Override
    public final void onFail(int errorCode, String errorMsg) {
        // On failure only the loading is hidden, and the title and content keep whatever they
        // showed before.
        fragment.dismissLoading();
    }
}
