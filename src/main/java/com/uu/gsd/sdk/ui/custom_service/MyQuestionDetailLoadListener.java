/*
 * Applies the question detail response to the detail fragment and hides the loading indicator on
 * both success and failure.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class MyQuestionDetailLoadListener extends OnSimpleJsonRequestListener {

    private MyQuestionDetailFragment fragment;

    MyQuestionDetailLoadListener(MyQuestionDetailFragment f, Context context) {
        super(context);
        this.fragment = f;
    }

    @Override
    public final void onSuccess(JSONObject json) throws JSONException {
        // A null response skips binding but still dismisses loading. optJSONObject yields null
        // rather than throwing when the key is absent.
        if (json != null) {
            JSONObject jsonObject = json.optJSONObject(NPStringFog.decode(""));
            MyQuestionDetailFragment.bindDetail(fragment, jsonObject);
        }
        fragment.dismissLoading();
    }


    @Override
    public final void onFail(int responseCode, String msg) {
        fragment.dismissLoading();
    }

}
