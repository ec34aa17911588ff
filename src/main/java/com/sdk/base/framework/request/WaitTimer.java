/*
 * Records a deadline millis after construction. isExpired becomes true once the wall clock reaches
 * it, so a millis of zero or less is expired at once.
 */
package com.sdk.base.framework.request;

/**
 * How long the connector waits for the mobile network.
 */
final class WaitTimer {
    private final long end;

    WaitTimer(NetworkConnector connector, long millis) {
        this.end = System.currentTimeMillis() + millis;
    }

    boolean isExpired() {
        return System.currentTimeMillis() >= end;
    }
}
