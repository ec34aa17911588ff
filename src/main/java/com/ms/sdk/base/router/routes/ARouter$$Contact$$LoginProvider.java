/*
 * Routes a call keyed by path to the matching method of a LoginProvider service. contact casts the
 * given service, then checks path against a chain of constant keys from top to bottom, and the
 * first match runs. A matched branch logs the method name and, in most cases, returns the
 * provider's result directly; getPlayerIdList instead hands the callback to the provider and
 * returns null. A path that matches no key is passed to the router's DegradeService when a
 * callback is present.
 */
package com.ms.sdk.base.router.routes;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.service.DegradeService;
import com.ms.sdk.base.router.facade.template.IMethodContact;
import com.ms.sdk.base.router.launcher.ARouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.login.LoginProvider;

import obfuse.NPStringFog;

public class ARouter$$Contact$$LoginProvider implements IMethodContact {

	private static final String TAG = "LoginProvider Consts";

	@Override
	public Object contact(Context context, Object service, String path, Uri uri, SDKRouterCallBack callBack) {
		// The cast assumes the caller passes a LoginProvider instance; any other type throws
		// ClassCastException here, before any path is checked.
		LoginProvider _service = (LoginProvider) service;
				
		// path must be non-null because equals is called on it, so a null path throws
		// NullPointerException. Keys are tested in order, so if two keys were equal, only the
		// earlier branch could ever run.
		if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: isLedouLogin");
			// Synchronous branches like this one return whatever the provider returns, with
			// primitive results boxed by the Object return type, and they never use callBack.
			return _service.isLedouLogin(context, uri);
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: isLogined");
			return _service.isLogined(context, uri);
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getMSLDAccount");
			return _service.getMSLDAccount(context, uri);
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getMSLDAccountString");
			return _service.getMSLDAccountString(context, uri);
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getCertification");
			return _service.getCertification(context, uri);
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: isMinor");
			return _service.isMinor(context, uri);
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getAge");
			return _service.getAge(context, uri);
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: isGuestLogin");
			return _service.isGuestLogin(context, uri);
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getLoginType");
			return _service.getLoginType(context, uri);
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getPlayerId");
			return _service.getPlayerId(context, uri);
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getOpenId");
			return _service.getOpenId(context, uri);
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getChannelOpenId");
			return _service.getChannelOpenId(context, uri);
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getUserId");
			return _service.getUserId(context, uri);
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: isNewPlayer");
			return _service.isNewPlayer(context, uri);
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getTokenType");
			return _service.getTokenType(context, uri);
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getAccessToken");
			return _service.getAccessToken(context, uri);
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getPlayerIdList");
			// This is the only branch in this class that takes callBack. The provider's work is
			// not returned from here, and contact itself yields null.
			_service.getPlayerIdList(context, uri, callBack);
			return null;
		}  else {

			//SDK Callback
            if (callBack != null) {
                // The lost call gets a Postcard marked ASYNCHRONOUS that carries uri, its path,
                // the unmatched path key and callBack, so the degrade service can answer through
                // the callback. uri must be non-null here because getPath is called on it.
                ARouter.getInstance().navigation(DegradeService.class).onLost(context, new Postcard(context, MethodType.ASYNCHRONOUS, uri, uri.getPath(), NPStringFog.decode(""), path, callBack));
            }
			// Without a callback, an unknown path returns null with no other signal, which a
			// caller cannot tell apart from a provider method that returned null.
			return null;
		}
	}
}
