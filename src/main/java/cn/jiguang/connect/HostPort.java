/*
 * Represents a server as a host string plus port, optionally with a resolved InetAddress, and
 * converts between that form and text. parse reads one address, parseList splits a list and keeps
 * only valid results, join writes a set back as text through toString, and fromMap turns a
 * host-to-port map into a set. Equality and hashing use host and port only, so the sets built here
 * drop duplicates whatever their address.
 */
package cn.jiguang.connect;

import android.text.TextUtils;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import obfuse.NPStringFog;

public class HostPort implements Serializable {
    public String host;
    public int port;

    /**
     * Transient, so it is null after deserialization, and also null for any object built from a
     * host string; AddressPool.add rejects such objects.
     */
    public transient InetAddress address;

    public HostPort(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public HostPort(InetAddress inetAddress, int port) {
        // The host becomes the textual IP literal of the address rather than a name.
        String hostAddress = inetAddress.getHostAddress();
        this.host = hostAddress;
        this.address = inetAddress;
        this.port = port;
    }

    public static HostPort parse( String address) {
        HostPort parsed = null;
        if (!TextUtils.isEmpty(address)) {
            // The last separator is used, so earlier occurrences of it stay inside the host part.
            int idx = address.lastIndexOf(NPStringFog.decode(""));
            if (idx >= 0) {
                try {
                    // Integer.decode also accepts radix prefixes, so 0x1F90 gives port 8080 and a
                    // leading 0 is read as octal; a non-number, or a separator at the very end,
                    // throws and yields null.
                    int port = Integer.decode(address.substring(idx + 1)).intValue();
                    // A separator at index 0 gives the default host. Otherwise one leading
                    // character is dropped when the text starts with the prefix, and a ']' right
                    // before the separator is dropped.
                    String hostStr = idx == 0 ? NPStringFog.decode("") : address.substring(address.startsWith(NPStringFog.decode("")) ? 1 : 0, address.charAt(idx - 1) == ']' ? idx - 1 : idx);
                    parsed = new HostPort(hostStr, port);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        // Null when the text is empty or has no separator; the host itself is not validated here.
        return parsed;
    }

    public static String join(LinkedHashSet<HostPort> set) {
        if (set == null || set.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            HostPort hostPort = (HostPort) it.next();
            sb.append(hostPort.toString());
            sb.append(NPStringFog.decode(""));
        }
        // Drops the one separator character appended after the last element.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    public static LinkedHashSet<HostPort> fromMap(LinkedHashMap<String, Integer> lhm) {
        Integer value;
        LinkedHashSet<HostPort> hosts = new LinkedHashSet<>();
        // Entries keep the map's order, and those failing isValid are skipped.
        for (Map.Entry<String, Integer> en : lhm.entrySet()) {
            String host = en.getKey();
            HostPort hostPort = new HostPort(host, (value = en.getValue()).intValue());
            if (hostPort.isValid()) {
                hosts.add(hostPort);
            }
        }
        return hosts;
    }

    public static boolean isValidHostPort(String host, int port) {
        return !TextUtils.isEmpty(host) && port > 0 && port <= 65535;
    }

    public static LinkedHashSet<HostPort> parseList(String csv) {
        LinkedHashSet<HostPort> hosts = new LinkedHashSet<>();
        HostPort scheduler;
        if (!TextUtils.isEmpty(csv)) {
            // String.split takes a regular expression. Items that do not parse or that fail
            // isValid are skipped, and the result is never null.
            String[] hostsStr = csv.split(NPStringFog.decode(""));
            int count = hostsStr.length;
            for (int index = 0; index < count; index++) {
                scheduler = parse(hostsStr[index]);
                if (scheduler != null && scheduler.isValid()) {
                    hosts.add(scheduler);
                }
            }
        }
        return hosts;
    }

    public boolean isValid() {
        // Same rule as isValidHostPort: a non-empty host and a port in 1..65535.
        return !TextUtils.isEmpty(this.host) && this.port > 0 && this.port <= 65535;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, and address is not compared.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        HostPort other = (HostPort) obj;
        if (this.port != other.port) {
            return false;
        }
        return this.host != null ? this.host.equals(other.host) : other.host == null;
    }

    @Override
    public int hashCode() {
        int hashCode;
        if (this.host != null) {
            hashCode = this.host.hashCode();
        } else {
            hashCode = 0;
        }
        return (hashCode * 31) + this.port;
    }

    @Override
    public String toString() {
        // A host containing the marker is wrapped in a prefix and suffix before the port is
        // appended.
        if (this.host.contains(NPStringFog.decode(""))) {
            return NPStringFog.decode("") + this.host + NPStringFog.decode("") + this.port;
        }
        return this.host + NPStringFog.decode("") + this.port;
    }
}
