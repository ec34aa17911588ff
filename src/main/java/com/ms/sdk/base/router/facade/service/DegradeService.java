/*
 * ARouter calls onLost only for a lost route whose postcard carries a callback.
 */
package com.ms.sdk.base.router.facade.service;

import android.content.Context;

import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.template.IProvider;

/**
 * Told when a route is lost.
 */
public interface DegradeService extends IProvider {

    void onLost(Context context, Postcard postcard);
}
