/*
 * Puts a single PROVIDER RouteMeta for WechatPayH5Provider into the map passed to loadInto, using
 * a key returned by NPStringFog.decode.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IProviderGroup;
import com.ms.sdk.plugin.payment.ledou.wechat.h5.WechatPayH5Provider;

import java.util.Map;

import obfuse.NPStringFog;

public class ARouter$$Providers$$pluginpaymentledouwechath5 implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // RouteMeta.build gets the class literal rather than an instance, so loading this group
    // constructs nothing. Map.put replaces any older entry under the key.
    providers.put(NPStringFog.decode(""), RouteMeta.build(RouteType.PROVIDER, WechatPayH5Provider.class, NPStringFog.decode(""), "", null, -1, -2147483648));
  }
}
