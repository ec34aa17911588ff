/*
 * Fills a provider map with three PROVIDER routes, for AutowiredServiceImpl,
 * InterceptorServiceImpl and PathReplaceServiceImpl, in that order. The class holds no state and
 * only writes to the map it is given.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.core.AutowiredServiceImpl;
import com.ms.sdk.base.router.core.InterceptorServiceImpl;
import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IProviderGroup;
import com.ms.sdk.base.router.sdk.PathReplaceServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$base implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The three puts run in sequence, so if a later put's key equals an earlier one, the later
    // RouteMeta replaces the earlier one in the map.
    providers.put(obfuse.NPStringFog.decode(""), RouteMeta.build(RouteType.PROVIDER, AutowiredServiceImpl.class, obfuse.NPStringFog.decode(""), "", null, -1, Integer.MIN_VALUE));
    providers.put(obfuse.NPStringFog.decode(""), RouteMeta.build(RouteType.PROVIDER, InterceptorServiceImpl.class, obfuse.NPStringFog.decode(""), "", null, -1, Integer.MIN_VALUE));
    // If an earlier put throws, this one never runs, and the map keeps only the entries stored
    // before the failure.
    providers.put(obfuse.NPStringFog.decode(""), RouteMeta.build(RouteType.PROVIDER, PathReplaceServiceImpl.class, obfuse.NPStringFog.decode(""), "", null, -1, Integer.MIN_VALUE));
  }
}
