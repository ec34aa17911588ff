/*
 * A provider whose load does nothing, so ARouter creating and loading it has no effect beyond the
 * instance itself.
 */
package com.ms.sdk.base.router.core;

import android.content.Context;

import com.ms.sdk.base.router.facade.template.IProvider;

/**
 * The autowired service of the route tables. No route of the program takes autowired fields, so it has
 * nothing to do when loaded.
 */
public class AutowiredServiceImpl implements IProvider {

    @Override
    public void load(Context context) {
    }
}
