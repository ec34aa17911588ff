/*
 * Handles the server reply to a feedback request made from MyQuestionDetailFragment. Both outcomes
 * hide the loading state, show a toast and close the feedback dialog if it is still up; success
 * also marks the question resolved, broadcasts its index locally, reloads the details and turns
 * the step animation on.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 删除评价
 */
final class MyQuestionFeedbackResultListener extends OnSimpleJsonRequestListener {

    private MyQuestionDetailFragment fragment;
    private Dialog dialog;

    MyQuestionFeedbackResultListener(MyQuestionDetailFragment f, Context context, Dialog dialog) {
        super(context);
        this.fragment = f;
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(JSONObject json) throws JSONException {
        fragment.dismissLoading();
        ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));
        // Checked first since the dialog may be null or already closed when the reply arrives.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }

        MyQuestionDetailFragment.showResolved(fragment, true);
        Intent intent = new Intent(NPStringFog.decode(""));
        // Carries questionIndex so receivers in the same app process can tell which question
        // changed.
        intent.putExtra(NPStringFog.decode(""), fragment.questionIndex);
        LocalBroadcastManager.getInstance(fragment.context).sendBroadcast(intent);

        MyQuestionDetailFragment.reload(fragment, true);
        MyQuestionDetailFragment.enableStepAnimation(fragment, true);
    }

    @Override
    public final void onFail(int responseCode, String msg) {
        fragment.dismissLoading();
        ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
