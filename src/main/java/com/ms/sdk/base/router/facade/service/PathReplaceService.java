/*
 * ARouter.build passes every uri through forUri of the first such provider.
 */
package com.ms.sdk.base.router.facade.service;

import android.net.Uri;

import com.ms.sdk.base.router.facade.template.IProvider;

/**
 * Replaces the path of a route before it is sent.
 */
public interface PathReplaceService extends IProvider {

    String forString(String path);

    Uri forUri(Uri uri);
}
