package com.ms.sdk.base.router.facade.template;

import android.content.Context;

/**
 * A provider of the router: created once when the router starts, then loaded.
 */
public interface IProvider {

    /**
     * Runs once, when the router creates the provider.
     */
    void load(Context context);
}
