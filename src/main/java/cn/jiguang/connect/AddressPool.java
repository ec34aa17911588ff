/*
 * Keeps candidate server addresses split by IP family and hands them out one at a time for
 * connection attempts. add files a host into the IPv4 or IPv6 set by its resolved address, and
 * nextHost maps a mode to pickHost, which removes the first host of the chosen set, so a host is
 * returned at most once until it is added again. Each returned host appends its family to
 * recentFamilies, and pickHost reads the last two entries of that list to alternate families.
 * clear empties both sets but keeps that history.
 */
package cn.jiguang.connect;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import cn.jiguang.log2.LogUtil2;

import obfuse.NPStringFog;

public class AddressPool {


    /**
     * Insertion-ordered sets, so hosts with an equal host and port are dropped on add and
     * pollFirst hands them out oldest first.
     */
    private LinkedHashSet<HostPort> ipv4Hosts = new LinkedHashSet<>();
    private LinkedHashSet<HostPort> ipv6Hosts = new LinkedHashSet<>();
    // Address family of each picked host, true for IPv6
    private List<Boolean> recentFamilies = new ArrayList<>();



    public boolean add( HostPort hostPort) {
        // Only hosts with a non-empty host and a port in 1..65535 are accepted.
        if (hostPort == null || !hostPort.isValid()) {
            return false;
        }
        LinkedHashSet<HostPort> hosts = null;
        // A HostPort built from a host string has a null address, so it fails both instanceof
        // checks and is rejected, as is any other address type.
        if (hostPort.address instanceof Inet4Address) {
            hosts = this.ipv4Hosts;
        } else if (!(hostPort.address instanceof Inet6Address)) {
            return false;
        } else {
            hosts = this.ipv6Hosts;
        }
        // False when an equal host and port is already in the set.
        return hosts.add(hostPort);
    }

    // Takes from the other family when it has hosts and the preferred one is empty or was used the last two times
    private HostPort pickHost(boolean isIPv6, boolean fallbackToPrimary) {
        HostPort scheduler;
        LinkedHashSet<HostPort> primaryHosts = isIPv6 ? this.ipv6Hosts : this.ipv4Hosts;
        LinkedHashSet<HostPort> fallbackHosts = null;
        if (!fallbackToPrimary) {
            fallbackHosts = isIPv6 ? this.ipv4Hosts : this.ipv6Hosts;
        }
        // With fallbackToPrimary set, the other set stays null and the preferred set is always
        // used. Example for mode 0 with both sets filled: an empty history gives IPv4, [v4] gives
        // IPv4, [v4,v4] gives IPv6, and [v4,v4,v6] gives IPv4 again, so the picks repeat v4, v4,
        // v6.
        if ((fallbackHosts == null || fallbackHosts.isEmpty() || (primaryHosts != null && !primaryHosts.isEmpty() && !lastTwoMatch(isIPv6))) ? false : true) {
            scheduler = pollFirst(fallbackHosts);
        } else {
            scheduler = pollFirst(primaryHosts);
        }
        return scheduler;
    }




    /**
     * Removes and returns the first element in iteration order, which for the LinkedHashSet
     * arguments here is the oldest one added; null for a null or empty collection.
     */
    private static <T> T pollFirst(Collection<T> obj) {
        T first = null;
        if (obj == null) {
            return null;
        }
        if (obj.isEmpty()) {
            return null;
        }
        Iterator<T> it = obj.iterator();
        if (it.hasNext()) {
            first = it.next();
            obj.remove(first);
        }
        return first;
    }


    private boolean lastTwoMatch(boolean isIPv6) {
        if (this.recentFamilies.size() < 2) {
            return false;
        }
        // Only the final two entries are checked, so older history never matters.
        for (int i = this.recentFamilies.size() - 1; i >= this.recentFamilies.size() - 2; i--) {
            if (this.recentFamilies.get(i).booleanValue() != isIPv6) {
                return false;
            }
        }
        return true;
    }

    public HostPort nextHost(int mode) {
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + this.ipv4Hosts + NPStringFog.decode("") + this.ipv6Hosts);
        HostPort picked = null;
        // Modes 0 and 3 prefer IPv4 or IPv6 while letting the other family in, and modes 1 and 2
        // stay on IPv4 or IPv6 only. Any other mode leaves picked null and records nothing.
        switch (mode) {
            case 0:
                picked = pickHost(false, false);
                break;
            case 1:
                picked = pickHost(false, true);
                break;
            case 2:
                picked = pickHost(true, true);
                break;
            case 3:
                picked = pickHost(true, false);
                break;
        }
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + picked);
        // Only actual picks enter the history, so an empty pool does not shift the alternation.
        if (picked != null) {
            if (picked.address instanceof Inet4Address) {
                this.recentFamilies.add(false);
            } else if (picked.address instanceof Inet6Address) {
                this.recentFamilies.add(true);
            }
        }
        return picked;
    }

    public void clear() {
        // recentFamilies is not reset here, so the alternation carries on after a clear.
        try {
            this.ipv4Hosts.clear();
            this.ipv6Hosts.clear();
        } catch (Throwable th) {
        }
    }
}
