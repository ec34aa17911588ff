/*
 * Handles the reply to posting a new topic. On success it closes the compose page if that page is
 * still visible, shows a short toast and reports custom event 186. On failure it re-enables
 * submitting through unlockSubmit and shows a toast. The page stays open so the post can be sent
 * again.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class NewThreadRequestListener extends OnSimpleJsonRequestListener {
	private GsdTopicAddFragment fragment;
    
    NewThreadRequestListener(GsdTopicAddFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}
    
    @Override
    public void onSuccess(JSONObject result) throws JSONException {
    	fragment.dismissLoading();
        // The page is popped only while it is visible; the toast and the event still go out either
        // way.
        if (this.fragment.isVisible()) {
        	this.fragment.popBackStackSafely();
        }
        ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));
        GsdSdkHelper.reportCustomEvent(186, null);
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
    	fragment.dismissLoading();
        GsdTopicAddFragment.unlockSubmit(fragment, true);
        ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));
    }
}
