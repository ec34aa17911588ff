/*
 * Works out and remembers an integer network type for the current connection. getNetworkType
 * checks an in-memory map first, then a value saved under the Wi-Fi BSSID, and finally scans local
 * interfaces with detectNetworkType. It writes the result back to both stores. saveNetworkType
 * writes a given type into the same two stores under the same key. Both methods build the key from
 * the active network type string plus the BSSID, so the two derivations must stay identical for
 * saved values to be found. resolveMode combines a requested mode with a static mode that setMode
 * limits to 0..3.
 */
package cn.jiguang.network;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.device.DeviceInfo;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.prefs.ConfigKey;
import cn.jiguang.prefs.SpHelper;
import cn.jiguang.util2.NetworkUtils2;
import cn.jiguang.util2.StringUtils2;
import cn.jiguang.util2.SystemUtils;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

public class NetworkTypeHelper {

    /**
     * Keyed by the active network type string joined with the BSSID; getNetworkType treats a
     * stored 0 as a miss and keeps looking.
     */
    private final Map<String, Integer> typeCache = new HashMap<>();
    /**
     * Process-wide setting shared by every caller; it stays 0 until setMode receives a value from
     * 0 to 3.
     */
    private static int mode;

    private static NetworkTypeHelper instance;

    private NetworkTypeHelper() {

    }

    public static NetworkTypeHelper getInstance() {
        if (instance == null) {
            synchronized (NetworkTypeHelper.class) {
                if (instance == null) {
                    instance = new NetworkTypeHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Values outside 0..3 are ignored, and the previous mode stays in place.
     */
    public static void setMode(int mode) {
        if (mode <= 3 && mode >= 0) {
            NetworkTypeHelper.mode = mode;
        }
    }

    /**
     * True for an IPv6 address whose first four text characters differ, ignoring case, from a
     * fixed prefix. Any exception, such as a host string shorter than four characters, yields
     * false.
     */
    private static boolean isNonLinkLocalIpv6(InetAddress address) {
        try {
            return address instanceof Inet6Address && !address.getHostAddress().substring(0, 4).equalsIgnoreCase(NPStringFog.decode(""));
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Skips interfaces whose names match the first pattern; with isMobile set, only interfaces
     * matching the second pattern are examined. A qualifying non-loopback address on a mobile
     * interface returns 3 at once, while one elsewhere only sets ipv6, which makes the result 0.
     * No qualifying address gives 1, and an exception gives 0. Example: isMobile false, one
     * non-mobile interface with a qualifying address and none on a mobile one, so ipv6 becomes 1
     * and the method returns 0.
     */
    private int detectNetworkType(boolean isMobile) {
        int ipv6 = 0;
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface intf = interfaces.nextElement();
                if (intf.getName().matches(NPStringFog.decode(""))) {
                    continue;
                }
                boolean isMobileInterface = intf.getName().matches(NPStringFog.decode(""));
                if (isMobile && !isMobileInterface) {
                    continue;
                }
                Enumeration<InetAddress> addrs = intf.getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress addr = addrs.nextElement();
                    if (!addr.isLoopbackAddress() && isNonLinkLocalIpv6(addr)) {
                        if (isMobileInterface) {
                            return 3;
                        }
                        ipv6 = 1;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil2.warnInternal(NPStringFog.decode(""), "");
            return 0;
        }
        return (ipv6 == 0) ? 1 : 0;
    }

    /**
     * Example: static mode 3 with request 2 gives 2, static mode 1 with request 2 gives 1, and
     * static mode 0 with request 5 gives 0.
     */
    public int resolveMode(int mode) {
        if (NetworkTypeHelper.mode == 2 || NetworkTypeHelper.mode == 1) {
            // modes 1 and 2 take precedence over the requested one
            return NetworkTypeHelper.mode;
        }
        switch (mode) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return NetworkTypeHelper.mode;
        }
    }

    public int getNetworkType(Context ctx) {
        int result = 0;
        try {
            // The BSSID is fetched only when the active network type string is empty and
            // DeviceInfo reports enabled; otherwise it keeps its initial value.
            String cacheKey = NetworkUtils2.getActiveNetworkType(ctx);
            String wifiBssid = NPStringFog.decode("");
            if ("".equals(cacheKey) && DeviceInfo.isEnabled(ctx)) {
                wifiBssid = SystemUtils.getWifiBssid(ctx);
            }
            boolean hasBssid = !TextUtils.isEmpty(wifiBssid);
            // The cache is consulted only when there is a usable key; a cached 0 falls through to
            // the slower lookups below.
            if (!"".equals(cacheKey) || hasBssid) {
                Integer cachedType = typeCache.get(cacheKey + wifiBssid);
                if (cachedType != null && cachedType != 0) {
                    LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + cacheKey + NPStringFog.decode("") + wifiBssid + NPStringFog.decode("") + cachedType);
                    return cachedType;
                }
            }

            if (hasBssid) {
                // A value saved per BSSID lets a known Wi-Fi network keep its type across process
                // restarts.
                result = SpHelper.getValue(ctx, ConfigKey.forKey(wifiBssid)).intValue();
                LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + cacheKey + NPStringFog.decode("") + wifiBssid + NPStringFog.decode("") + result);
            }

            if (result == 0) {
                // The scan is limited to mobile interfaces when the active network type string is
                // empty.
                result = detectNetworkType("".equals(cacheKey));
                LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + cacheKey + NPStringFog.decode("") + wifiBssid + NPStringFog.decode("") + result);
                // A freshly detected value is saved only when it can be keyed by a BSSID.
                if (hasBssid) {
                    SpHelper.save(ctx, new ConfigKey[]{
                            ConfigKey.forKey(wifiBssid)
                                    .setValue(result)});
                }
            }

            // Caches whatever was found, including 0, which the lookup above skips on the next
            // call.
            if (!"".equals(cacheKey) || hasBssid) {
                typeCache.put(cacheKey + wifiBssid, result);
            }
        } catch (Throwable e) {
            LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);
        }
        return result;
    }

    /**
     * Uses the same key derivation as getNetworkType, so a later lookup finds this value in memory
     * and, when a BSSID is present, in preferences.
     */
    public void saveNetworkType(Context ctx, int type) {
        String cacheKey = NetworkUtils2.getActiveNetworkType(ctx);
        String wifiBssid = NPStringFog.decode("");
        if ("".equals(cacheKey) && DeviceInfo.isEnabled(ctx)) {
            wifiBssid = SystemUtils.getWifiBssid(ctx);
        }
        boolean hasBssid = !TextUtils.isEmpty(wifiBssid);

        if (!"".equals(cacheKey) || hasBssid) {
            typeCache.put(cacheKey + wifiBssid, type);
        }

        if (hasBssid) {
            SpHelper.save(ctx, new ConfigKey[]{
                    ConfigKey.forKey(wifiBssid)
                            .setValue(type)}
            );
        }
    }
}
