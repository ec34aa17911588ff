/*
 * Opens HTTP and HTTPS connections from a RequestConfig for subclasses that implement
 * NetworkRequest. Both open methods follow the same steps. They pick a connection source: the
 * config's bound Network on Lollipop and newer, otherwise the default URL handler. They then set
 * the method, timeouts and caching, add fixed headers plus device info, and finally write the body
 * or connect. The HTTPS path can also swap in a hostname verifier and socket factory, so TLS uses
 * config.host while the URL addresses another endpoint. The static bindHostRoute serves older
 * devices: ResponseParser calls it before a request to route the host over the mobile network.
 */
package cn.com.chinatelecom.account.api.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.SSLCertificateSocketFactory;
import android.os.Build;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.network.CellularNetworkBinder;
import cn.com.chinatelecom.account.api.report.DeviceInfo;
import cn.com.chinatelecom.account.api.report.NetworkUtils;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import obfuse.NPStringFog;

public abstract class BaseHttpClient implements NetworkRequest {
    private static final String logTag = "";
    /**
     * Stored as given; used for the mobile-network check and the device-info header.
     */
    protected Context appContext;

    public BaseHttpClient(Context context) {
        appContext = context;
    }

    // Routes traffic to the url's host over the high-priority mobile network, looked up by reflection
    public static void bindHostRoute(Context context, String url) {
        // A null or empty url returns before the connectivity service is touched.
        if (TextUtils.isEmpty(url)) return;
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(NPStringFog.decode(""));
            // If the platform has no info for this network type, the null result throws inside the
            // try, and the catch below turns that into a warning.
            NetworkInfo mobileNetwork = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI);
            // The route is requested only when that network is already CONNECTED; in every other
            // state the method does nothing.
            if (mobileNetwork.getState().compareTo(NetworkInfo.State.CONNECTED) == 0) {
                String host = CellularNetworkBinder.extractHost(url);
                // The host is turned into the int address form that the reflected two-int method
                // takes.
                int ipInt = CellularNetworkBinder.resolveHostToInt(host);
                // A missing class or method surfaces as an exception here and ends in the same
                // warning path.
                Method requestRouteMethod = Class.forName(NPStringFog.decode("")).getMethod(
                        NPStringFog.decode(""),
                        int.class, int.class);
                requestRouteMethod.invoke(connMgr,
                        ConnectivityManager.TYPE_MOBILE_HIPRI, ipInt);
            }
        } catch (Throwable e) {
            // Every failure, reflection errors included, is only logged, so callers get no signal
            // that routing did not happen.
            CtAuth.warn(logTag,
                    NPStringFog.decode(""),
                    e);
        }
    }

    private boolean hasNetwork() {
        // True when NetworkUtils reports a mobile network; the open methods use it to decide on
        // redirect following.
        return NetworkUtils.isMobileNetwork(appContext);
    }

    protected boolean isLollipopOrNewer() {
        // Network.openConnection exists only from API 21, which is why both open methods gate on
        // this.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    protected boolean isHttpsUrl(String url) {
        String httpsPrefix = NPStringFog.decode("");
        // This is a plain String.startsWith, so the match is case-sensitive and a null url throws
        // NullPointerException.
        return url.startsWith(httpsPrefix);
    }

    protected boolean canUseSni(boolean sniEnabled, String serverName) {
        // All three conditions are needed, and API 17 is required for
        // SSLCertificateSocketFactory.setHostname. For example, useSni true with a null resolvedIp
        // gives false, and the connection keeps the default TLS setup.
        return sniEnabled && serverName != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * A method value of 0 selects the first request method with no output stream; any other value
     * selects the second and enables output. The connection comes back already connected, or with
     * the body already written, and the caller reads the response.
     */
    protected HttpURLConnection openHttpConnection(String urlStr, String body, int method, RequestConfig config) throws IOException {
        URL url = new URL(urlStr);
        HttpURLConnection conn;
        // With a network set on API 21 or newer, the socket is bound to that network whatever the
        // default route is.
        if (config.network != null && isLollipopOrNewer()) {
            conn = (HttpURLConnection) config.network.openConnection(url);
        } else {
            conn = (HttpURLConnection) url.openConnection();
        }
        // setRequestProperty replaces any earlier value for its key, while the addRequestProperty
        // calls below append values.
        conn.setRequestProperty(NPStringFog.decode(""), "");
        if (method == 0) {
            conn.setRequestMethod(NPStringFog.decode(""));
        } else {
            conn.setRequestMethod(NPStringFog.decode(""));
            conn.setDoOutput(true);
            conn.setDoInput(true);
        }
        conn.setConnectTimeout(config.getConnectTimeout());
        conn.setReadTimeout(config.getReadTimeout());
        conn.setUseCaches(false);
        // Redirect following is turned off only when no mobile network is reported and the API
        // level is below 21; otherwise the platform default stays.
        if (!hasNetwork() && !isLollipopOrNewer()) {
            conn.setInstanceFollowRedirects(false);
        }
        conn.addRequestProperty(NPStringFog.decode(""), "");
        conn.addRequestProperty(NPStringFog.decode(""), config.extraHeader);
        String deviceInfo = DeviceInfo.getClientInfo(appContext);
        conn.addRequestProperty(NPStringFog.decode(""), deviceInfo);
        // Writing through getOutputStream connects implicitly, so the else branch connects
        // explicitly and both paths return a connected connection. An unsupported charset name
        // throws UnsupportedEncodingException, an IOException, to the caller.
        if (!TextUtils.isEmpty(body)) {
            DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(conn.getOutputStream()));
            String encoding = NPStringFog.decode("");
            dos.write(body.getBytes(encoding));
            dos.flush();
            dos.close();
        } else {
            conn.connect();
        }
        return conn;
    }

    /**
     * Same flow as openHttpConnection, but the cast to HttpsURLConnection fails with
     * ClassCastException for a non-https url.
     */
    protected HttpsURLConnection openHttpsConnection(String urlStr, String body, int method, RequestConfig config) throws IOException {
        URL url = new URL(urlStr);
        HttpsURLConnection conn;
        if (config.network != null && isLollipopOrNewer()) {
            conn = (HttpsURLConnection) config.network.openConnection(url);
        } else {
            conn = (HttpsURLConnection) url.openConnection();
        }
        conn.setRequestProperty(NPStringFog.decode(""), "");
        // The test checks resolvedIp, while the header and the TLS name use config.host. This lets
        // a URL addressed by IP still present the real host name. It runs before connect(),
        // because HttpsURLConnection rejects verifier and factory changes after connecting.
        if (canUseSni(config.useSni, config.resolvedIp)) {
            conn.addRequestProperty(NPStringFog.decode(""), config.host);
            String targetHost = config.host;
            applyTrustedSsl(conn, targetHost);
        }
        if (method == 0) {
            conn.setRequestMethod(NPStringFog.decode(""));
        } else {
            conn.setRequestMethod(NPStringFog.decode(""));
            conn.setDoOutput(true);
            conn.setDoInput(true);
        }
        conn.setConnectTimeout(config.getConnectTimeout());
        conn.setReadTimeout(config.getReadTimeout());
        conn.setUseCaches(false);
        if (!hasNetwork() && !isLollipopOrNewer()) {
            conn.setInstanceFollowRedirects(false);
        }
        conn.addRequestProperty(NPStringFog.decode(""), "");
        conn.addRequestProperty(NPStringFog.decode(""), config.extraHeader);
        String deviceInfo = DeviceInfo.getClientInfo(appContext);
        conn.addRequestProperty(NPStringFog.decode(""), deviceInfo);
        if (!TextUtils.isEmpty(body)) {
            DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(conn.getOutputStream()));
            String encoding = NPStringFog.decode("");
            dos.write(body.getBytes(encoding));
            dos.flush();
            dos.close();
        } else {
            conn.connect();
        }
        return conn;
    }

    // Verifies the certificate and sends SNI for the expected host instead of the connected address
    private void applyTrustedSsl(final HttpsURLConnection conn, final String expectedHost) {
        // The hostname argument, which may be an IP literal, is ignored. The session's certificate
        // is checked against expectedHost with the platform default verifier.
        conn.setHostnameVerifier(new HostnameVerifier() {
            public boolean verify(String hostname, SSLSession session) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(expectedHost, session);
            }
        });
        // Only the layered createSocket(Socket, host, port, autoClose) builds a socket; it wraps
        // the TCP socket the connection has already opened.
        conn.setSSLSocketFactory(new SSLSocketFactory() {
            public String[] getDefaultCipherSuites() {
                return new String[0];
            }

            public String[] getSupportedCipherSuites() {
                return new String[0];
            }

            public Socket createSocket(Socket s, String host, int port, boolean autoClose) {
                SSLSocket sslSocket = null;
                try {
                    SSLCertificateSocketFactory factory = (SSLCertificateSocketFactory)
                            SSLCertificateSocketFactory.getDefault(0);
                    // The host passed in is replaced by expectedHost, so session caching and the
                    // certificate check are keyed on the real name.
                    sslSocket = (SSLSocket) factory.createSocket(s, expectedHost, port, autoClose);
                    String[] protocols = sslSocket.getSupportedProtocols();
                    sslSocket.setEnabledProtocols(protocols);
                    // Sets the SNI name sent in the handshake to expectedHost.
                    factory.setHostname(sslSocket, expectedHost);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return sslSocket;
            }

            public Socket createSocket(InetAddress address, int port) {
                return null;
            }

            public Socket createSocket(InetAddress address, int port, InetAddress localAddr, int localPort) {
                return null;
            }

            public Socket createSocket(String host, int port, InetAddress localAddr, int localPort) {
                return null;
            }

            public Socket createSocket(String host, int port) {
                return null;
            }
        });
    }
}
