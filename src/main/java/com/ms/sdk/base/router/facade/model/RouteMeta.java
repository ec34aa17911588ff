/*
 * Built by route tables and read by ARouter: the destination class is instantiated once as a
 * shared provider, and its simple name picks the Contact that calls it.
 */
package com.ms.sdk.base.router.facade.model;

import com.ms.sdk.base.router.facade.enums.RouteType;

import java.util.Map;

/**
 * A route of the route tables: its path and the provider class it leads to.
 */
public class RouteMeta {
    /**
     * Needs a public no-arg constructor and must implement IProvider for ARouter to create it.
     */
    private Class<?> destination;       // Destination
    private String path;                // Path of route

    public static RouteMeta build(RouteType type, Class<?> destination, String path, String group,
                                  Map<String, Integer> paramsType, int priority, int extra) {
        RouteMeta meta = new RouteMeta();
        meta.destination = destination;
        meta.path = path;
        return meta;
    }

    public Class<?> getDestination() {
        return destination;
    }

    public String getPath() {
        return path;
    }
}
