/*
 * ARouter uses these entries only to create providers; they never join the routes.
 */
package com.ms.sdk.base.router.facade.template;

import com.ms.sdk.base.router.facade.model.RouteMeta;

import java.util.Map;

/**
 * Providers table of a module.
 */
public interface IProviderGroup {

    void loadInto(Map<String, RouteMeta> providers);
}
