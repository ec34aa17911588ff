/*
 * Registers MsPolicyProvider as a provider route: loadInto inserts one PROVIDER RouteMeta into the
 * caller's map, under a key from NPStringFog.decode.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IProviderGroup;
import com.ms.sdk.plugin.policy.MsPolicyProvider;

import java.util.Map;

import obfuse.NPStringFog;

public class ARouter$$Providers$$pluginpolicy implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // An existing entry under the same key is replaced by this one, as Map.put keeps the latest
    // value.
    providers.put(NPStringFog.decode(""), RouteMeta.build(RouteType.PROVIDER, MsPolicyProvider.class, NPStringFog.decode(""), "", null, -1, -2147483648));
  }
}
