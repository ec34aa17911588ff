/*
 * Routes a call keyed by path to an MsJiguangLoginProvider service. The path is checked in order
 * against init, checkAuthEnable, auth and closeAuth. The first three hand callBack to the provider
 * and return null. closeAuth returns its result directly. Paths with no match reach DegradeService
 * when a callback is present.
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
import com.ms.sdk.plugin.login.jiguang.MsJiguangLoginProvider;

import obfuse.NPStringFog;

public class ARouter$$Contact$$MsJiguangLoginProvider implements IMethodContact {

	private static final String TAG = "MsJiguangLoginProvider Consts";

	@Override
	public Object contact(Context context, Object service, String path, Uri uri, SDKRouterCallBack callBack) {
		MsJiguangLoginProvider _service = (MsJiguangLoginProvider) service;
				
		if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: init");
			// init, checkAuthEnable and auth report only through callBack. With a null callback,
			// the caller gets nothing back from them.
			_service.init(context, uri, callBack);
			return null;
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: checkAuthEnable");
			_service.checkAuthEnable(context, uri, callBack);
			return null;
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: auth");
			_service.auth(context, uri, callBack);
			return null;
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: closeAuth");
			// closeAuth is the only synchronous branch here, and it never uses callBack.
			return _service.closeAuth(context, uri);
		}  else {

			//SDK Callback
            if (callBack != null) {
                // The fallback builds an ASYNCHRONOUS Postcard from uri, its path, the unmatched
                // key and callBack, then calls onLost. A null uri throws NullPointerException at
                // getPath.
                ARouter.getInstance().navigation(DegradeService.class).onLost(context, new Postcard(context, MethodType.ASYNCHRONOUS, uri, uri.getPath(), NPStringFog.decode(""), path, callBack));
            }
			return null;
		}
	}
}
