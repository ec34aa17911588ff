/*
 * Maps names to group classes that ARouter then instantiates and loads.
 */
package com.ms.sdk.base.router.facade.template;

import java.util.Map;

/**
 * Root table of a module: its groups.
 */
public interface IRouteRoot {

    void loadInto(Map<String, Class<? extends IRouteGroup>> routes);
}
