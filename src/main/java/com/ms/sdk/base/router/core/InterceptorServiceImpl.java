/*
 * A provider whose load does nothing, so ARouter creating and loading it has no effect beyond the
 * instance itself.
 */
package com.ms.sdk.base.router.core;

import android.content.Context;

import com.ms.sdk.base.router.facade.template.IProvider;

/**
 * The interceptor service of the route tables. No interceptor table ships with the routes, so it has no
 * interceptor to load.
 */
public class InterceptorServiceImpl implements IProvider {

    @Override
    public void load(Context context) {
    }
}
