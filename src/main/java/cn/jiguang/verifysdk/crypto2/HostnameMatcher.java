/*
 * Accepts a TLS peer only when its hostname exactly matches the one given at construction.
 */
package cn.jiguang.verifysdk.crypto2;

import android.text.TextUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import obfuse.NPStringFog;

public class HostnameMatcher implements HostnameVerifier {
    public String expectedHost = null;

    public HostnameMatcher(String host) {
        expectedHost = host;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + hostname + NPStringFog.decode("") + expectedHost);
        if (TextUtils.isEmpty(hostname)) {
            return false;
        }

        // A null expectedHost never matches, because the hostname is already known to be non-empty
        // at this point.
        return TextUtils.equals(expectedHost, hostname);
    }
}
