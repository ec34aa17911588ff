/*
 * Adds two provider routes to the router's route map, one for AutowiredServiceImpl and one for
 * InterceptorServiceImpl.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.core.AutowiredServiceImpl;
import com.ms.sdk.base.router.core.InterceptorServiceImpl;
import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IRouteGroup;

import java.util.Map;

import obfuse.NPStringFog;

public class ARouter$$Group$$arouterbase implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each put uses its own decoded key. If the two keys decoded to the same text, the second put
    // would replace this entry in the map.
    atlas.put(NPStringFog.decode(""), RouteMeta.build(RouteType.PROVIDER, AutowiredServiceImpl.class, NPStringFog.decode(""), "", null, -1, -2147483648));
    atlas.put(NPStringFog.decode(""), RouteMeta.build(RouteType.PROVIDER, InterceptorServiceImpl.class, NPStringFog.decode(""), "", null, -1, -2147483648));
  }
}
