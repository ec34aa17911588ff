/*
 * Handles the change-password response. On success it dismisses loading, shows a fixed toast and
 * leaves the screen. On failure it shows the server's message, if there is one, and keeps the form
 * open.
 */
package com.uu.gsd.sdk.ui.clubcard;

import android.content.Context;
import android.text.TextUtils;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class ModifyPassRequestListener extends OnSimpleJsonRequestListener {

	private GsdModifyPassFragment fragment;

	ModifyPassRequestListener(GsdModifyPassFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject result) throws JSONException {
		fragment.dismissLoading();

		ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));

		fragment.popBackStackSafely();
	}

	@Override
	public void onFail(int errorCode, String errorMsg) {

		// An empty or null error message shows no toast, but the loading indicator is still
		// dismissed below.
		if (!TextUtils.isEmpty(errorMsg)) {
			ToastUtil.ToastShort(fragment.context, errorMsg);
		}

		fragment.dismissLoading();
	}

}
