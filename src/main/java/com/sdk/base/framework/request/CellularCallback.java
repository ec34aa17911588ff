/*
 * Network callback that, once a network becomes available, opens the connector's URL over that
 * specific network and stores the connection directly in the connector's field. If opening fails,
 * the field is set to null so the connector sees no connection.
 */
package com.sdk.base.framework.request;

import android.net.ConnectivityManager;
import android.net.Network;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * When the mobile network comes up, opens the connector's connection over it.
 */
final class CellularCallback extends ConnectivityManager.NetworkCallback {
    private final NetworkConnector connector;
    private final URL url;

    CellularCallback(NetworkConnector connector, URL url) {
        this.connector = connector;
        this.url = url;
    }

    @Override
    public void onAvailable(Network network) {
        try {
            // Network.openConnection binds the connection to this network instead of the default
            // route.
            connector.connection = (HttpURLConnection) network.openConnection(url);
        } catch (Exception e) {
            connector.connection = null;
        }
    }
}
