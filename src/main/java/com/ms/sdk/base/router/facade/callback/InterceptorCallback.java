package com.ms.sdk.base.router.facade.callback;

import com.ms.sdk.base.router.facade.Postcard;

/**
 * The callback of an interceptor.
 */
public interface InterceptorCallback {

    /**
     * Continue process
     */
    void onContinue(Postcard postcard);

    /**
     * Interrupt process, pipeline will be destroyed when this method called.
     */
    void onInterrupt(Throwable exception);
}
