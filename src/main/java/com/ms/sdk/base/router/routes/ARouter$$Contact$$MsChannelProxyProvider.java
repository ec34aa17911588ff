/*
 * Routes a call keyed by path to the matching method of an MsChannelProxyProvider service. The
 * channel operations cover init, login, pay, logout, account switching, float views, reporting,
 * subscriptions and certification. contact compares path with each constant key in order and runs
 * the first match after logging its name. Query-style branches return the provider's value at
 * once. Action-style branches pass callBack to the provider and return null, so their outcome can
 * only come back through the callback. Unknown paths go to DegradeService if a callback exists.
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
import com.ms.sdk.plugin.channel.MsChannelProxyProvider;

import obfuse.NPStringFog;

public class ARouter$$Contact$$MsChannelProxyProvider implements IMethodContact {

	private static final String TAG = "MsChannelProxyProvider Consts";

	@Override
	public Object contact(Context context, Object service, String path, Uri uri, SDKRouterCallBack callBack) {
		// Passing a service of another type throws ClassCastException here, whatever the path is.
		MsChannelProxyProvider _service = (MsChannelProxyProvider) service;
				
		// A null path throws NullPointerException on this first comparison. Keys are checked top
		// to bottom, so the order of the branches decides which one wins if two keys compare
		// equal.
		if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getPolicy");
			// The first four branches are synchronous: their result is returned directly and
			// callBack is ignored.
			return _service.getChannelPolicy(context, uri);
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getPolicyCertification");
			return _service.getPolicyCertification(context, uri);
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: isChannel");
			return _service.isChannel(context, uri);
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: isSupport");
			return _service.isSupport(context, uri);
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: init");
			// From here on, most branches are asynchronous. The provider receives callBack,
			// contact returns null, and a caller that passes a null callback gets no result from
			// these operations.
			_service.init(context, uri, callBack);
			return null;
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: login");
			_service.login(context, uri, callBack);
			return null;
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: pay");
			_service.pay(context, uri, callBack);
			return null;
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: logout");
			_service.logout(context, uri, callBack);
			return null;
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: switchAccount");
			_service.switchAccount(context, uri, callBack);
			return null;
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: setThirdLoginInfo");
			// Unlike its neighbours, setThirdLoginInfo returns its result directly and does not
			// receive callBack.
			return _service.setThirdLoginInfo(context, uri);
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: exit");
			_service.exit(context, uri, callBack);
			return null;
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: showFloatView");
			_service.showFloatView(context, uri, callBack);
			return null;
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: dismissFloatView");
			_service.dismissFloatView(context, uri, callBack);
			return null;
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: dataReport");
			_service.dataReport(context, uri, callBack);
			return null;
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getPayMethodId");
			// getPayMethodId is synchronous, while getPaymentParam just below delivers through
			// callBack.
			return _service.getPayMethodId(context, uri);
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getPaymentParam");
			_service.getPaymentParam(context, uri,callBack);
			return null;
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: showDashBoard");
			_service.showDashBoard(context, uri,callBack);
			return null;
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getCertification");
			// In this provider, getCertification takes the callback and returns null, so callers
			// cannot read its result from the return value the way they can with LoginProvider's
			// synchronous getCertification.
			_service.getCertification(context, uri,callBack);
			return null;
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: callCertification");
			_service.callCertification(context, uri,callBack);
			return null;
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: gotoForum");
			_service.gotoForum(context, uri,callBack);
			return null;
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: gotoPrivilege");
			_service.gotoPrivilege(context, uri,callBack);
			return null;
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: querySubscription");
			_service.querySubscription(context, uri,callBack);
			return null;
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: manageSubscription");
			_service.manageSubscription(context, uri,callBack);
			return null;
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: reportComsumed");
			_service.reportComsumed(context, uri,callBack);
			return null;
		} else if (path.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: afterDeleteAccount");
			_service.afterDeleteAccount(context, uri,callBack);
			return null;
		} else {

			//SDK Callback
            if (callBack != null) {
                // An unmatched path is wrapped in an ASYNCHRONOUS Postcard with uri, its path, the
                // path key and callBack, and it is handed to DegradeService.onLost. A null uri
                // would throw NullPointerException at getPath.
                ARouter.getInstance().navigation(DegradeService.class).onLost(context, new Postcard(context, MethodType.ASYNCHRONOUS, uri, uri.getPath(), NPStringFog.decode(""), path, callBack));
            }
			// Both the degraded and the silent case return null.
			return null;
		}
	}
}
