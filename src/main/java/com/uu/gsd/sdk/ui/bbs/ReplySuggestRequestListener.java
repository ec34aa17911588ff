/*
 * Handles the reply to a suggestion submit. Both outcomes hide the fragment's loading indicator.
 * On success, the fragment's refresh listener, if one is set, is told to refresh before the
 * fragment is popped.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

final class ReplySuggestRequestListener extends OnSimpleJsonRequestListener {
    private GsdReplyaSuggestFragment fragment;

    ReplySuggestRequestListener(GsdReplyaSuggestFragment fragment, Context context) {
		super(context);
    	this.fragment = fragment;
	}
    
    @Override
	public void onSuccess(JSONObject result) throws JSONException {
        fragment.dismissLoading();
        if (fragment.refreshListener != null) {
        	fragment.refreshListener.onNeedRefresh();
        }
        // The fragment is popped only while it is visible, so nothing is popped once it is no
        // longer shown.
        if (fragment != null && fragment.isVisible()) {
        	fragment.popBackStackSafely();
        }
	}
    
    @Override
	public void onFail(int errorCode, String errorMessage) {
        fragment.dismissLoading();
	}
}
