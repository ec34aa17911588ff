/*
 * Maps a method name to a synchronous getter or saver on a DataProvider and returns that method's
 * result directly to the router caller. Each branch passes only the context and URI; the callback
 * is never handed to the provider. The callback is used solely to report an unmatched name to the
 * global DegradeService as an asynchronous Postcard. Because unknown names also yield null, a null
 * result may mean either that the provider returned null or that no method matched.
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
import com.ms.sdk.core.provider.DataProvider;

import obfuse.NPStringFog;

public class ARouter$$Contact$$DataProvider implements IMethodContact {

	private static final String TAG = "DataProvider Consts";

	@Override
	public Object contact(Context context, Object $object, String $methodName, Uri uriMeta, SDKRouterCallBack callback) {
		 // The cast requires the router to supply a DataProvider; any other target throws
		 // ClassCastException before a name is checked.
		 DataProvider myObject = (DataProvider) $object;

		// Names are compared in order against decoded constants, and the first match returns at
		// once, so later branches are never evaluated after a hit.
		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getConfig");
			// Unlike the callback-style contacts, this returns the provider's value, so callers
			// must read the return value rather than wait for the callback.
			return myObject.getMSLDConfig(context, uriMeta);
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getConfigString");
			return myObject.getMSLDConfigString(context, uriMeta);
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getDeviceID");
			return myObject.getDeviceID(context, uriMeta);
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getAppID");
			return myObject.getAppID(context, uriMeta);
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getAppKey");
			return myObject.getAppKey(context, uriMeta);
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getAppSecret");
			return myObject.getAppSecret(context, uriMeta);
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getChannelID");
			return myObject.getChannelID(context, uriMeta);
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getChannelGroupID");
			return myObject.getChannelGroupID(context, uriMeta);
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getSdkVersion");
			return myObject.getSdkVersion(context, uriMeta);
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getAppVersion");
			return myObject.getAppVersion(context, uriMeta);
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getEnvMode");
			return myObject.getEnvMode(context, uriMeta);
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getQQAppID");
			return myObject.getQQAppID(context, uriMeta);
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getWxAppID");
			return myObject.getWxAppID(context, uriMeta);
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getWxAppSecret");
			return myObject.getWxAppSecret(context, uriMeta);
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getPublicKey");
			return myObject.getPublicKey(context, uriMeta);
		}

		// Channel-specific parameters are resolved from the URI the same way as the plain config
		// values above.
		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getChannelSdkParam");
			return myObject.getChannelSdkParam(context, uriMeta);
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getChannelIdentifier");
			return myObject.getChannelIdentifier(context, uriMeta);
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getMsHost");
			return myObject.getMsHost(context, uriMeta);
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getCompanyEntity");
			return myObject.getCompanyEntity(context, uriMeta);
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getActivity");
			return myObject.getActivity(context, uriMeta);
		}

		// The generic get and getMap branches receive the whole URI, so any key selection is left
		// to the provider.
		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: get");
			return myObject.get(context, uriMeta);
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getMap");
			return myObject.getMap(context, uriMeta);
		}

		// save is routed like the getters and its return value is passed straight back; the
		// callback is not invoked on this path.
		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: save");
			return myObject.save(context, uriMeta);
		}

		// Only unmatched names get here; with a null callback they fall through to return null
		// with no log entry.
		if (null != callback) {
			//必须使用全局降级策略
            Postcard postcard = new Postcard(context, MethodType.ASYNCHRONOUS, uriMeta, uriMeta.getPath(), NPStringFog.decode(""), $methodName, callback);
            ARouter.getInstance().navigation(DegradeService.class).onLost(context,postcard);
		}
		// This null is indistinguishable from a provider method that returned null.
		return null;
	}
}
