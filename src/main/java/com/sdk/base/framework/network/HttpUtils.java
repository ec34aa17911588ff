/*
 * Stateless network helpers. They find the device's first non-loopback IPv4 address, choose a
 * user-agent string, test whether a URL's host is made only of digits, and read set response
 * headers from an HttpURLConnection. getUserAgent uses the value SDKManager holds first; only when
 * that is empty does it call buildDefaultUserAgent, and then a fixed decoded string if needed. The
 * failures they catch come back as null, false or a fallback instead of an exception.
 */
package com.sdk.base.framework.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

import com.sdk.base.framework.request.util.Log2;
import com.sdk.base.framework.model.BuildConfig;
import com.sdk.base.module.manager.SDKManager;

import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Enumeration;

import obfuse.NPStringFog;

public class HttpUtils {
    private static final String logTag = "";
    /**
     * Read once from BuildConfig when the class loads, and handed to Log2.logError to decide how
     * errors are logged.
     */
    private static final Boolean debugEnabled = BuildConfig.isDebug;

     /**
     * Get Mobile ip address
     *
     * @return String
     */
    public static String getLocalIpAddress() {
        // Returns the first match in the order the interfaces and their addresses are listed. It
        // returns null when nothing matches or when the list fails with a SocketException.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return null;
    }

    /**
     * get user-agent for web view
     *
     * @param context Context
     * @return String
     */
    @SuppressLint({"DefaultLocale", "NewApi"})
    public static String getUserAgent(Context context) {
        String userAgent = SDKManager.getUserAgent();
        // A non-empty SDKManager value is returned exactly as it is; only an empty one leads to
        // building a default.
        if (Log2.isEmpty(userAgent)) {
            if (context != null) {
                // A Throwable from the builder leaves userAgent empty, so the fixed fallback below
                // is used. That includes the failure from a null system property when
                // result.length() is called.
                try {
                    userAgent = buildDefaultUserAgent(context);
                } catch (Throwable th) {
                    // fall back to the default below
                }
            }
            if (Log2.isEmpty(userAgent)) {
                userAgent = NPStringFog.decode("");
            }
        }
        return userAgent;
    }
    
   
    /**
     * check if the url's host is just a numerical
     *
     * @param url url
     * @return true:is numeric
     */
    public static boolean isNumericHost(String url) {
        try {
            String hostName = new URL(url).getHost();
            // Every character of every part after the split must be a digit. A malformed URL, or
            // any other exception, answers false instead of throwing.
            String[] parts = hostName.split(NPStringFog.decode(""));
            for (String tmp : parts) {
                for (int i = 0; i < tmp.length(); i++) {
                    if (!Character.isDigit(tmp.charAt(i))) {
                        return false;
                    }
                }
            }
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    /**
     * check response matches
     * <p>
     * This value is from headers
     *
     * @param connection HttpURLConnection
     * @return true:matches;false:not
     */
    public static boolean isHeaderMatch(HttpURLConnection connection) {
        if (connection == null) {
            return false;
        }
        // When the first header is present, its exact value alone decides the answer. The second
        // header is checked by prefix only when the first is missing or empty.
        String headerValue = connection.getHeaderField(NPStringFog.decode(""));
        if (Log2.isNotEmpty(headerValue)) {
            return NPStringFog.decode("").equals(headerValue);
        }

        String otherHeader = connection.getHeaderField(NPStringFog.decode(""));

        if (Log2.isNotEmpty(otherHeader)) {
            return otherHeader.startsWith(NPStringFog.decode(""));
        }
        return false;
    }

    /**
     * generate DefaultUserAgent String
     */
    private static String buildDefaultUserAgent(Context context) {
        String result;
        // WebSettings.getDefaultUserAgent exists from API 17 (JELLY_BEAN_MR1). Older devices, and
        // any exception from that call, fall back to a system property.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                result = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                result = System.getProperty(NPStringFog.decode(""));
            }
        } else {
            result = System.getProperty(NPStringFog.decode(""));
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        int length = result.length();
        while (i < length) {
            char c = result.charAt(i);
            // Only printable ASCII, 0x20 to 0x7E, is copied as it is. Any other char goes through
            // String.format as its numeric value; for example 'é' is formatted from 233.
            if (c > '\u001f' && c < '\u007f') {
                sb.append(c);
            } else {
                sb.append(String.format(NPStringFog.decode(""), Integer.valueOf(c)));
            }
            i++;
        }
        return sb.toString();
    }

    /**
     * Reads a response header, re-encodes it and returns the part
     * after the first double quote
     *
     * @param conn HttpURLConnection
     * @return extracted value
     */
    public static String extractHeaderValue(HttpURLConnection conn) {
        if (conn != null) {
            try {
                String headerValue = conn.getHeaderField(NPStringFog.decode(""));
                if (Log2.isNotEmpty(headerValue)) {
                    // The header text is turned into bytes in one decoded charset and read back in
                    // another before it is cut.
                    headerValue = new String(headerValue.getBytes(NPStringFog.decode("")), NPStringFog.decode(""));
                    if (Log2.isNotEmpty(headerValue)) {
                        // The cut starts just after the first double quote and ends at the last
                        // place the decoded marker occurs. With no quote, indexOf gives -1, so the
                        // cut starts at 0. If the marker comes before that start, substring
                        // throws; the catch logs the error and null is returned.
                        return headerValue.substring(headerValue.indexOf('"') + 1, headerValue.lastIndexOf(NPStringFog.decode("")));
                    }
                }
            } catch (Throwable e) {
                Log2.logError(logTag, e.getMessage(), debugEnabled);
            }
        }
        return null;
    }
}
