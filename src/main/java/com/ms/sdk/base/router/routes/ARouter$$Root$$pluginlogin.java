package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.template.IRouteGroup;
import com.ms.sdk.base.router.facade.template.IRouteRoot;

import java.util.Map;

import obfuse.NPStringFog;

/**
 * Puts one route group class, ARouter$$Group$$sdkpluginloginpluginlogin, into the supplied map,
 * keyed by a string produced by NPStringFog.decode.
 */
public class ARouter$$Root$$pluginlogin implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put(NPStringFog.decode(""), ARouter$$Group$$sdkpluginloginpluginlogin.class);
  }
}
