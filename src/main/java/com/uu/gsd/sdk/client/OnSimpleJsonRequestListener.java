/*
 * Base for callbacks that check the server's status before handing the answer to a subclass; all
 * failure routes end in onFail, whose implementation decides what follows.
 */
package com.uu.gsd.sdk.client;

import android.content.Context;

import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import obfuse.NPStringFog;

/**
 * An answer of the community's server with its status: status 1 is success and the whole answer goes
 * to onSuccess; any other status, or an error of the request, goes to onFail with its message,
 * shown as a toast unless the listener was made quiet.
 */
public abstract class OnSimpleJsonRequestListener implements ApiCallback {
	private static final int STATUS_SUCCESS = 1;
	private Context context;
	private boolean showError;

	public OnSimpleJsonRequestListener(Context context) {
		this(context, true);
	}

	public OnSimpleJsonRequestListener(Context context, boolean showError) {
		this.context = context;
		this.showError = showError;
	}

	public abstract void onSuccess(JSONObject json) throws JSONException;

	public abstract void onFail(int code, String message);

	@Override
	public void onDataFinish(JSONObject json) {
		// optInt gives 0 when the key is absent or not a number, so such an answer counts as a
		// failure with code 0.
		int status = json.optInt(NPStringFog.decode(""));
		if (status != STATUS_SUCCESS) {
			onError(status, json.optString(NPStringFog.decode("")));
			return;
		}
		try {
			onSuccess(json);
		} catch (JSONException e) {
			// A subclass's parse error is logged and goes straight to onFail as code -1, so no
			// toast is shown for it.
			LogUtil.e(NPStringFog.decode(""), NPStringFog.decode(""), e);
			onFail(-1, e.toString());
		}
	}

	@Override
	public void onError(int code, String message) {
		// Server failures and request errors both arrive here; the toast is shown before onFail
		// runs.
		if (showError) {
			ToastUtil.ToastShort(context, message);
		}
		onFail(code, message);
	}
}
