/*
 * Adds one PROVIDER route for DlogPluginProvider, a class from outside the com.ms.sdk packages, to
 * the caller's provider map.
 */
package com.ms.sdk.base.router.routes;

import com.calbedex.v2.DlogPluginProvider;
import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$plugindlog implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Only the provider class differs from the sibling provider groups. The other build arguments
    // are the same fixed values.
    providers.put(obfuse.NPStringFog.decode(""), RouteMeta.build(RouteType.PROVIDER, DlogPluginProvider.class, obfuse.NPStringFog.decode(""), "", null, -1, Integer.MIN_VALUE));
  }
}
