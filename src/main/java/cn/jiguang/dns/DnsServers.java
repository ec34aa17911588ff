/*
 * Lists the DNS server addresses of the active network as strings, taken from the connectivity
 * manager's link properties.
 */
package cn.jiguang.dns;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import cn.jiguang.internal.JConstants;

/**
 * The DNS servers of the device's active network.
 */
public class DnsServers {

    private static final DnsServers instance = new DnsServers();

    public static DnsServers getInstance() {
        return instance;
    }

    public String[] getServers() {
        try {
            // The context comes from JConstants, not from a parameter.
            Context context = JConstants.getAppContext(null);
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetwork needs API level 23; on older releases the error is caught and null
            // is returned, as with any other failure.
            Network network = cm.getActiveNetwork();
            LinkProperties properties = network == null ? null : cm.getLinkProperties(network);
            // Null when there is no active network or no link properties; an empty array when the
            // network lists no DNS servers.
            if (properties == null) {
                return null;
            }
            List<String> servers = new ArrayList<>();
            for (InetAddress address : properties.getDnsServers()) {
                servers.add(address.getHostAddress());
            }
            return servers.toArray(new String[0]);
        } catch (Throwable e) {
            return null;
        }
    }
}
