/*
 * Handles the reply to the bind-mobile request on the unbind-mobile fragment. Success dismisses
 * loading and shows an ActionDialog whose button runs BindMobileDoneListener. Failure only
 * dismisses loading.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.ui.custom_service.ActionDialog;

import org.json.JSONException;
import org.json.JSONObject;

final class BindMobileCallback extends OnSimpleJsonRequestListener {

	/**
	 * Package-visible so that BindMobileDoneListener can reach the fragment through this callback.
	 */
	final GsdLandUnbindMobileFragment fragment;

	BindMobileCallback(GsdLandUnbindMobileFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(JSONObject json) throws JSONException {
		fragment.dismissLoading();
		new ActionDialog(fragment.context, new BindMobileDoneListener(this)).show();
	}

	@Override
	public final void onFail(int errorCode, String msg) {
		fragment.dismissLoading();
	}
}
