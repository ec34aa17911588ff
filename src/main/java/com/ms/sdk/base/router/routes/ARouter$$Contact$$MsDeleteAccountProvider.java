/*
 * Routes a single path key to MsDeleteAccountProvider.deleteAccount. Any other path is forwarded
 * to DegradeService, and only when a callback is given.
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
import com.ms.sdk.plugin.deleteaccount.MsDeleteAccountProvider;

import obfuse.NPStringFog;

public class ARouter$$Contact$$MsDeleteAccountProvider implements IMethodContact {

	private static final String TAG = "MsDeleteAccountProvider Consts";

	@Override
	public Object contact(Context context, Object service, String path, Uri uri, SDKRouterCallBack callBack) {
		MsDeleteAccountProvider _service = (MsDeleteAccountProvider) service;
				
		if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: show");
			// The log label reads show, but the call made is deleteAccount. The outcome reaches
			// the caller only through callBack, since contact returns null.
			_service.deleteAccount(context, uri, callBack);
			return null;
		}  else {

			//SDK Callback
            if (callBack != null) {
                // For an unmatched path, the Postcard carries uri, uri.getPath() and the path key,
                // so uri must be non-null. Without a callback, nothing is reported at all.
                ARouter.getInstance().navigation(DegradeService.class).onLost(context, new Postcard(context, MethodType.ASYNCHRONOUS, uri, uri.getPath(), NPStringFog.decode(""), path, callBack));
            }
			return null;
		}
	}
}
