/*
 * Wraps the manager's api.packages() call in a Runnable, so each run() performs exactly one call.
 */
package com.ms.sdk.plugin.adtrack.cl.sdk;

class PackagesRunnable implements Runnable {
    final AdsTrackManager manager;

    PackagesRunnable(AdsTrackManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.api.packages();
    }
}
