/*
 * Forwards named analytics and event-flow calls to a DlogPluginProvider. contact casts the target,
 * finds the first decoded constant equal to the method name, logs the choice, and passes the
 * context, URI and callback to the matching provider method. Every matched branch returns null,
 * leaving results to the callback. Unmatched names go to the global DegradeService as an
 * asynchronous Postcard when a callback is supplied.
 */
package com.ms.sdk.base.router.routes;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.calbedex.v2.DlogPluginProvider;
import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.service.DegradeService;
import com.ms.sdk.base.router.facade.template.IMethodContact;
import com.ms.sdk.base.router.launcher.ARouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

import obfuse.NPStringFog;

public class ARouter$$Contact$$DlogPluginProvider implements IMethodContact {

	private static final String TAG = "DlogPluginProvider Consts";

	@Override
	public Object contact(Context context, Object $object, String $methodName, Uri uriMeta, SDKRouterCallBack callback) {
		// ClassCastException results if the router supplies a target that is not a
		// DlogPluginProvider.
		DlogPluginProvider myObject = (DlogPluginProvider) $object;

		// Nineteen branches are checked in sequence, so a name near the bottom of the list costs
		// one equals per earlier branch before it is dispatched.
		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: loginEvent");
			myObject.loginEvent(context, uriMeta, callback);
			return null;
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: logoutEvent");
			myObject.logoutEvent(context, uriMeta, callback);
			return null;
		}

		// This branch, like the others, only forwards the call; it does not itself move work off
		// the current thread.
		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: initApiOnBackground");
			myObject.initApiOnBackground(context, uriMeta, callback);
			return null;
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: regist");
			myObject.regist(context, uriMeta, callback);
			return null;
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: login");
			myObject.login(context, uriMeta, callback);
			return null;
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: logout");
			myObject.logout(context, uriMeta, callback);
			return null;
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: sdkCustomEventFlow");
			myObject.sdkCustomEventFlow(context, uriMeta, callback);
			return null;
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: customEventFlow");
			myObject.customEventFlow(context, uriMeta, callback);
			return null;
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: loadingCompleted");
			myObject.loadingCompleted(context, uriMeta, callback);
			return null;
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: enterCompletedFlow");
			myObject.enterCompletedFlow(context, uriMeta, callback);
			return null;
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: moneyFlow");
			myObject.moneyFlow(context, uriMeta, callback);
			return null;
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: itemFlow");
			myObject.itemFlow(context, uriMeta, callback);
			return null;
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: itemMoneyFlow");
			myObject.itemMoneyFlow(context, uriMeta, callback);
			return null;
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: playerExpFlow");
			myObject.playerExpFlow(context, uriMeta, callback);
			return null;
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: snsFlow");
			myObject.snsFlow(context, uriMeta, callback);
			return null;
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: roundFlow");
			myObject.roundFlow(context, uriMeta, callback);
			return null;
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: roleFlow");
			myObject.roleFlow(context, uriMeta, callback);
			return null;
		}

		// These application-level login and logout entries are separate branches from login and
		// logout above, so each name reaches its own provider method.
		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: loginOnApplication");
			myObject.loginOnApplication(context, uriMeta, callback);
			return null;
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: logoutOnApplication");
			myObject.logoutOnApplication(context, uriMeta, callback);
			return null;
		}

		// No branch matched; a missing callback means the call is dropped without any signal.
		if (null != callback) {
			//必须使用全局降级策略
            Postcard postcard = new Postcard(context, MethodType.ASYNCHRONOUS, uriMeta, uriMeta.getPath(), NPStringFog.decode(""), $methodName, callback);
            ARouter.getInstance().navigation(DegradeService.class).onLost(context,postcard);
		}
		// Null is the only value this method ever returns.
		return null;
	}
}
