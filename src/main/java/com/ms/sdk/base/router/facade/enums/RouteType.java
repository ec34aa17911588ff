/*
 * Only provider routes exist, so every destination is cast to IProvider.
 */
package com.ms.sdk.base.router.facade.enums;

/**
 * Type of route.
 */
public enum RouteType {
    PROVIDER
}
