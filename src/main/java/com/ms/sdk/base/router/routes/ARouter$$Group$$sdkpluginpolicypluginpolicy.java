/*
 * Registers MsPolicyProvider as a single PROVIDER route in the map handed to loadInto. The class
 * has no fields, so it can be loaded any number of times.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IRouteGroup;
import com.ms.sdk.plugin.policy.MsPolicyProvider;

import java.util.Map;

public class ARouter$$Group$$sdkpluginpolicypluginpolicy implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Besides the type and the class, build receives a decoded string, an empty string literal,
    // null, -1 and Integer.MIN_VALUE as fixed values.
    atlas.put(obfuse.NPStringFog.decode(""), RouteMeta.build(RouteType.PROVIDER, MsPolicyProvider.class, obfuse.NPStringFog.decode(""), "", null, -1, Integer.MIN_VALUE));
  }
}
