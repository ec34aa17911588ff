/*
 * Single no-argument signal that the environment client's settings are ready.
 */
package com.ms.sdk.core.env;

/**
 * Told when the environment client has read its settings.
 */
public interface MSEnvClientInitCallback {

    void initialized();
}
