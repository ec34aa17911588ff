/*
 * Adds DlogPluginProvider to the router's route map as a provider route when the router loads this
 * group.
 */
package com.ms.sdk.base.router.routes;

import com.calbedex.v2.DlogPluginProvider;
import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IRouteGroup;

import java.util.Map;

import obfuse.NPStringFog;

public class ARouter$$Group$$sdkplugindlogplugindlog implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The decoded path is the key, so a repeated load replaces the existing entry instead of
    // adding another.
    atlas.put(NPStringFog.decode(""), RouteMeta.build(RouteType.PROVIDER, DlogPluginProvider.class, NPStringFog.decode(""), "", null, -1, -2147483648));
  }
}
