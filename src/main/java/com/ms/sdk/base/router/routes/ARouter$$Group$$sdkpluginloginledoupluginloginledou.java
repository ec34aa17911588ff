/*
 * Adds MsLoginProvider to the router's route map as a provider route when the router loads this
 * group.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IRouteGroup;
import com.ms.sdk.plugin.login.ledou.MsLoginProvider;

import java.util.Map;

import obfuse.NPStringFog;

public class ARouter$$Group$$sdkpluginloginledoupluginloginledou implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The decoded path is the map key, so loading again replaces this entry instead of adding a
    // second one.
    atlas.put(NPStringFog.decode(""), RouteMeta.build(RouteType.PROVIDER, MsLoginProvider.class, NPStringFog.decode(""), "", null, -1, -2147483648));
  }
}
