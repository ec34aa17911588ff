/*
 * ARouter finds a contact by class name and passes the shared provider instance; whatever contact
 * returns becomes the navigation result.
 */
package com.ms.sdk.base.router.facade.template;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

/**
 * Contact table of a provider: calls the provider's method that a method path names.
 */
public interface IMethodContact {

    Object contact(Context context, Object service, String methodPath, Uri uri, SDKRouterCallBack callBack);
}
