/*
 * Handles the reply to the modify-password request. Success shows a toast from a string resource
 * looked up by name and leaves the page. Failure shows the server's message and stays on the page.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;
import android.text.TextUtils;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class ModifyPasswordCallback extends OnSimpleJsonRequestListener {

    private GsdLandModifyPassFragment fragment;

    public ModifyPasswordCallback(GsdLandModifyPassFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) throws JSONException {
        fragment.dismissLoading();
        ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));
        fragment.popBackStackSafely();
    }

    @Override
    public final void onFail(int code, String message) {
        // A null or empty message shows no toast. Loading is dismissed in both cases.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.ToastShort(fragment.context, message);
        }
        fragment.dismissLoading();
    }

}
