/*
 * Registers CLAdProvider under one PROVIDER route in the caller's map. This is separate from the
 * AdProxyProvider route, which another provider group class adds.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IProviderGroup;
import com.ms.sdk.plugin.adtrack.cl.CLAdProvider;

import java.util.Map;

public class ARouter$$Providers$$pluginadtrackcl implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The Class literal binds this entry to CLAdProvider when compiled, so moving that class means
    // updating the import here.
    providers.put(obfuse.NPStringFog.decode(""), RouteMeta.build(RouteType.PROVIDER, CLAdProvider.class, obfuse.NPStringFog.decode(""), "", null, -1, Integer.MIN_VALUE));
  }
}
