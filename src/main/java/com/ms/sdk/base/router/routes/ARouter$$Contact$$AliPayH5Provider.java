/*
 * Dispatches a named call to an AliPayH5Provider, forwarding the context, URI and callback to pay
 * or getPaymentParam. Which one runs depends on the first decoded constant the name equals. Both
 * branches return null, so payment results travel back through the callback. Any other name is
 * passed to the global DegradeService when a callback exists, and otherwise nothing happens.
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
import com.ms.sdk.plugin.payment.ledou.alipay.h5.AliPayH5Provider;

import obfuse.NPStringFog;

public class ARouter$$Contact$$AliPayH5Provider implements IMethodContact {

	private static final String TAG = "AliPayH5Provider Consts";

	@Override
	public Object contact(Context context, Object $object, String $methodName, Uri uriMeta, SDKRouterCallBack callback) {
		// Casting fails with ClassCastException if the target is not an AliPayH5Provider; a null
		// $methodName fails at the first equals.
		AliPayH5Provider myObject = (AliPayH5Provider) $object;

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: pay");
			myObject.pay(context, uriMeta, callback);
			return null;
		}

		if ($methodName.equals(NPStringFog.decode(""))) {
			Log.i(NPStringFog.decode(""), "consts: getPaymentParam");
			myObject.getPaymentParam(context, uriMeta, callback);
			return null;
		}

		// Fallback for unknown names, which needs a non-null uriMeta because getPath is called on
		// it.
		if (null != callback) {
			//必须使用全局降级策略
            Postcard postcard = new Postcard(context, MethodType.ASYNCHRONOUS, uriMeta, uriMeta.getPath(), NPStringFog.decode(""), $methodName, callback);
            ARouter.getInstance().navigation(DegradeService.class).onLost(context,postcard);
		}
		return null;
	}
}
