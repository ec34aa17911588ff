/*
 * Holds a single constant, JVERIFICATION.
 */
package cn.jiguang.api;

/**
 * The SDKs that register their action with the core (by name).
 */
public enum SdkType {
    JVERIFICATION
}
