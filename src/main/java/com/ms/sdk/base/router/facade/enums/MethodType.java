/*
 * Picks whether a route call answers through a callback or its return value.
 */
package com.ms.sdk.base.router.facade.enums;

/**
 * How a route method is called: with a callback, or for its return value.
 */
public enum MethodType {
    ASYNCHRONOUS,
    SYNCHRONIZED
}
