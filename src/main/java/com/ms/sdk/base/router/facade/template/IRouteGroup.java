/*
 * Keys put into the atlas become ARouter's route keys and must match postcards' module paths.
 */
package com.ms.sdk.base.router.facade.template;

import com.ms.sdk.base.router.facade.model.RouteMeta;

import java.util.Map;

/**
 * Group table: the routes of a group.
 */
public interface IRouteGroup {

    void loadInto(Map<String, RouteMeta> atlas);
}
