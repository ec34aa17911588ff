/*
 * Handles the reply to a request from the game question form. A non-empty array in the reply is
 * turned into its JSON text and passed to commitQuestion with false as the last argument. A null
 * reply or an empty array clears the submitting flag, and errors close the loading indicator, log
 * the message and clear the flag.
 */
package com.uu.gsd.sdk.ui.custom_service;

import com.uu.gsd.sdk.client.ApiCallback;
import com.uu.gsd.sdk.utils.LogUtil;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

final class QuestionListCallback implements ApiCallback {

    private GsdGameQuestionFragment questionFragment;

    QuestionListCallback(GsdGameQuestionFragment fragment) {
        this.questionFragment = fragment;
    }

    @Override
    public final void onDataFinish(JSONObject jsonObject) {
        // A null reply ends the attempt here without calling commitQuestion.
        if (jsonObject == null) {
            questionFragment.submitting = false;
            return;
        }
        JSONArray jsonArray = jsonObject.optJSONArray(NPStringFog.decode(""));
        if (jsonArray == null || jsonArray.length() == 0) {
            questionFragment.submitting = false;
        } else {
            // The flag is kept true while the commit runs. For example, an array of two entries is
            // passed as its two-element JSON text.
            questionFragment.submitting = true;
            String s = jsonArray.toString();
            GsdGameQuestionFragment.commitQuestion(questionFragment, s, false);
        }
    }

    @Override
    public final void onError(int i, String s) {
        questionFragment.dismissLoading();
        LogUtil.e(questionFragment.tag, s);
        questionFragment.submitting = false;
    }
}
