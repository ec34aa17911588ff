/*
 * Routes a call by method name onto an AdProxyProvider instance. contact casts the target object,
 * then compares the name against a chain of decoded constants. On the first match it logs the
 * action and forwards the context, URI and callback to that provider method, then returns null.
 * Results therefore reach the caller only through the callback. An unmatched name goes to the
 * router's global DegradeService as an asynchronous Postcard when a callback is present, and is
 * dropped silently when it is not.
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
import com.ms.sdk.plugin.adtrack.AdProxyProvider;

import obfuse.NPStringFog;

public class ARouter$$Contact$$AdProxyProvider implements IMethodContact {

	private static final String TAG = "AdProxyProvider Consts";

	@Override
	public Object contact(Context context, Object $object, String $methodName, Uri uriMeta, SDKRouterCallBack callback) {
		// The cast throws ClassCastException if the router hands in a target of another type, and
		// $methodName must be non-null because equals is called on it in every branch.
		AdProxyProvider myObject = (AdProxyProvider) $object;

		// Branches are tested top to bottom and each one returns as soon as it matches, so at most
		// one provider method runs per call.
		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: login");
			// The provider gets the callback itself, so success or failure of login is reported
			// asynchronously by the provider rather than by this return value.
			myObject.login(context, uriMeta, callback);
			return null;
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: register");
			myObject.register(context, uriMeta, callback);
			return null;
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: adclick");
			myObject.adClick(context, uriMeta, callback);
			return null;
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: purchase");
			myObject.purchase(context, uriMeta, callback);
			return null;
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: createrole");
			myObject.createRole(context, uriMeta, callback);
			return null;
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: setlevel");
			myObject.setUpdateLevel(context, uriMeta, callback);
			return null;
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: customevent");
			myObject.customEvent(context, uriMeta, callback);
			return null;
		}

		// Reached only when no branch matched; without a callback there is nobody to notify, so
		// the unknown name is ignored.
		if (null != callback) {
			//必须使用全局降级策略
            Postcard postcard = new Postcard(context, MethodType.ASYNCHRONOUS, uriMeta, uriMeta.getPath(), NPStringFog.decode(""), $methodName, callback);
            ARouter.getInstance().navigation(DegradeService.class).onLost(context,postcard);
		}
		// Null is returned both after the fallback and when the callback is absent, so callers
		// cannot tell these cases apart from the return value.
		return null;
	}
}
