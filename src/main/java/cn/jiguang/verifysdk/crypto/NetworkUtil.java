/*
 * Brings up or routes over the cellular data connection so a URL can be reached over mobile data,
 * and reports the outcome through a RouteCallback. connect chooses the path by API level. On
 * Lollipop and newer it files a NetworkRequest for a cellular, internet-capable network and passes
 * the granted Network and the system callback to onConnected. On older versions it enables the
 * high-priority mobile feature, resolves the URL's host to an IPv4 int and requests a host route
 * on a background task. Depending on the branch, the callback runs on the caller's thread, a
 * background task or a system callback thread.
 */
package cn.jiguang.verifysdk.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.verifysdk.crypto2.Logger;

import java.net.InetAddress;
import java.net.UnknownHostException;

import obfuse.NPStringFog;

public class NetworkUtil {
    /**
     * Returns the host part of a URL, without scheme, port, path and query.
     */
    public static String extractHost(String url) {
        // The host is cut out in steps, each step working on what the last one left. First,
        // everything up to and including the scheme separator is dropped; pos + 3 skips a
        // three-character marker, and a marker at index 0 is ignored. Then everything from the
        // first ':' (0x3A), '/' (0x2F) or '?' (0x3F) is dropped. Example: once the scheme is gone,
        // "a.b:8080/x?y" is cut at the colon, leaving "a.b".
        String host = url;
        int pos = host.indexOf(NPStringFog.decode(""));
        if (pos > 0) {
            host = host.substring(pos + 3);
        }
        // The colon step runs before the '/' step, so it also cuts at a colon that appears later,
        // inside a path.
        pos = host.indexOf(0x3A);
        if (pos >= 0) {
            host = host.substring(0, pos);
        }
        pos = host.indexOf(0x2F);
        if (pos >= 0) {
            host = host.substring(0, pos);
        }
        pos = host.indexOf(0x3F);
        if (pos >= 0) {
            host = host.substring(0, pos);
        }
        return host;
    }

    public static void connect(Context context, final String url, RouteCallback callback) {
        // API 21 and up uses the NetworkRequest API; older devices use the legacy route-to-host
        // API.
        if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT) {
            connectLollipop(context, url, callback);
        } else {
            connectBelowLollipop(context, url, callback);
        }
    }

    /**
     * Resolves the host and packs its first four address bytes with byte 0 in the lowest bits, the
     * int form that requestRouteToHost takes. Returns -1 if the lookup fails.
     */
    private static int resolveIpv4(String host){
        InetAddress address = null;
        try {
            address = InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            return -1;
        }
        byte[] addrBytes = address.getAddress();
        int ret = ((addrBytes[3] & 0xFF) << 24) |
                ((addrBytes[2] & 0xFF) << 16) |
                ((addrBytes[1] & 0xFF) << 8) |
                (addrBytes[0] & 0xFF);
        return ret;
    }

    /**
     * Legacy path. It reports onConnected at once if the high-priority mobile link is already
     * connected or startUsingNetworkFeature returns 0. It reports onError when the feature call
     * returns -1 or the host cannot be resolved. Otherwise it polls in the background and then
     * requests a route to the host. Every callback call here passes a null Network and a null
     * system callback.
     */
    private static void connectBelowLollipop(Context context, final String url, final RouteCallback callback) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(NPStringFog.decode(""));
        if (null == connectivityManager){
            Logger.info(NPStringFog.decode(""), "");
            if (null != callback){
                callback.onError(-1, NPStringFog.decode(""), null);
            }
            return;
        }

        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI);
        NetworkInfo.State state = networkInfo.getState();// 查看状态
        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + state);
        if(state.compareTo(NetworkInfo.State.CONNECTED) == 0) {// 如果是连接状态
            if (null != callback){
                callback.onConnected(null, url, null);
            }
            return ;
        }
        final ConnectivityManager cm = connectivityManager;
        // Per the platform API, -1 means failure and 0 means the feature is already active; any
        // other value means the link is being brought up, so only that case goes on to routing.
        int ret = connectivityManager.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, NPStringFog.decode(""));
        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + ret);
        if (-1 == ret){
            Logger.trace(NPStringFog.decode(""), "");
            if (null != callback){
                callback.onError(-1, NPStringFog.decode(""), null);
            }
            return;
        }else if (0 == ret){
            Logger.info(NPStringFog.decode(""), "");
            if (null != callback){
                callback.onConnected(null, url, null);
            }
            return;
        }

        String host = extractHost(url);
        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + url);
        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + host);
        // If stripping leaves nothing, the raw URL is resolved instead.
        if (TextUtils.isEmpty(host)){
            host = url;
        }
        // DNS resolution happens here, on the caller's thread, before the background task starts.
        final int hostAddress = resolveIpv4(host);

        if (-1 == hostAddress){
            Logger.trace(NPStringFog.decode(""), "");
            if (null != callback){
                callback.onError(-1, NPStringFog.decode(""), null);
            }
            return;
        }

        JCoreInterface.asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    int waitCount = 0;
                    // Polls once a second for up to 30 tries, about 30 seconds; after that it
                    // requests the route whether or not the link came up.
                    while (waitCount < 30) {
                        NetworkInfo networkInfo2 = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI);
                        NetworkInfo.State state2 = networkInfo2.getState();
                        if (state2.compareTo(NetworkInfo.State.CONNECTED) == 0) {
                            break;
                        }
                        Thread.sleep(1000);
                        waitCount ++;
                    }

                    // Asks the system to send traffic for this IPv4 host over the high-priority
                    // mobile link; a false result is reported through onError.
                    boolean s = cm.requestRouteToHost(ConnectivityManager.TYPE_MOBILE_HIPRI, hostAddress);
                    Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + s);
                    if (!s) {
                        Logger.trace(NPStringFog.decode(""), "");
                        if (null != callback) {
                            callback.onError(-1, NPStringFog.decode(""), null);
                        }
                    } else {
                        if (null != callback) {
                            callback.onConnected(null, url, null);
                        }
                    }
                }catch (Throwable t){
                    // Any failure while polling or routing, including an interrupted sleep,
                    // becomes onError with the throwable's message.
                    if (null != callback){
                        callback.onError(-1, NPStringFog.decode("") + t.getMessage(), null);
                    }
                }
            }
        });

    }

    /**
     * Requests a cellular network with internet capability. When the system calls onAvailable, the
     * Network and this NetworkCallback go to onConnected, so the receiver can bind traffic to that
     * network and then unregister the request. If the ConnectivityManager is unavailable, the
     * method returns without calling the callback.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void connectLollipop(Context context, final String url, final RouteCallback callback) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(NPStringFog.decode(""));
        // 请求开启移动网络。
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        NetworkRequest request = builder.build();
        if (null != connectivityManager) {
            connectivityManager.requestNetwork(request, new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    Logger.info(NPStringFog.decode(""), "");
                    try {
                        if (null != callback) {
                            // This runs on the system's callback thread, so any work that
                            // onConnected does, such as an HTTP request, runs there too.
                            callback.onConnected(network, url, this);
                        }
                    } catch (Throwable t) {
                        if (null != callback) {
                            // An exception thrown by onConnected becomes onError, which still
                            // receives this callback so it can be unregistered.
                            callback.onError(-1, NPStringFog.decode("") + t.getMessage(), this);
                        }
                    }
                }

                @Override
                public void onLost(Network network) {
                    // Losing the network is only logged; the request stays registered until the
                    // receiver unregisters it.
                    super.onLost(network);
                    Logger.info(NPStringFog.decode(""), "");
                }
            });
        }
    }
}
