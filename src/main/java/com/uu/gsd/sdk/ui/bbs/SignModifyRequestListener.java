/*
 * Handles the reply to a signature change request and keeps the submitted text so it can be passed
 * on after success. On success it hides loading, shows a short toast, pops the activity's back
 * stack, gives the new text to the modify listener and clears the input. Failure only hides
 * loading.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class SignModifyRequestListener extends OnSimpleJsonRequestListener {
    private GsdSignModifyFragment fragment;
    private String signText;

    SignModifyRequestListener(GsdSignModifyFragment fragment, Context context, String text) {
        super(context);
        this.fragment = fragment;
        this.signText = text;
    }

    @Override
    public void onSuccess(JSONObject result) throws JSONException {
        this.fragment.dismissLoading();
        Toast.makeText(this.fragment.context, NPStringFog.decode(""), Toast.LENGTH_SHORT).show();
        ((Activity) this.fragment.context).getFragmentManager().popBackStack();
        this.fragment.modifyListener.onModifyNick(this.signText);
        this.fragment.signInput.setText(NPStringFog.decode(""));
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        this.fragment.dismissLoading();
    }
}
