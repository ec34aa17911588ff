/*
 * Sends GET and POST requests over HttpURLConnection, optionally bound to a given Network on API
 * 21 and up, and never throws: every failure becomes a code on the returned HttpResponse. Both
 * methods open the connection, let applyRequestConfig copy headers and timeouts from the
 * HttpRequest, read the body line by line, then record the status and two header values. Failures
 * map to 3004 for a malformed URL, 3001 for a timeout, 3003 for an unknown host and 2998 for any
 * other IOException; post also maps any other Throwable to -1. HTTPS posts first rebuild the
 * shared static sslContext and trustManager through initSslContext.
 */
package cn.jiguang.verifysdk.crypto2;

import android.net.Network;
import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import obfuse.NPStringFog;

public class HttpUtils {

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            NPStringFog.decode(""), Locale.ENGLISH);

    /**
     * Shared static state that every initSslContext call replaces; post installs it only when both
     * this and trustManager are non-null.
     */
    public static SSLContext sslContext;

    public static TrustManager trustManager;

    /**
     * Brackets the network exchange in post; onRequestEnd is reached only if the body was read
     * without an exception.
     */
    public interface RequestCallback {

        /**
         * Called before the actual request starts.
         */
        void onRequestStart() ;

        /**
         * Called after the actual request ends.
         */
        void onRequestEnd() ;
    }

    /**
     * Send get request.
     *
     * @param request see {@link HttpRequest}
     * @return see {@link HttpResponse}
     */
    public static HttpResponse get(HttpRequest request) {
        // A null request yields null rather than an error code, so callers must check for it.
        if (request == null) {
            return null;
        }

        HttpResponse response = new HttpResponse(request.getUrl());
        HttpURLConnection conn = null;
        BufferedReader reader = null;

        try {
            URL url = new URL(request.getUrl());

            Network network = request.getNetwork();
            // Network.openConnection exists only from API 21; otherwise, or with no Network set,
            // the default route is used.
            if (network != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                conn = (HttpURLConnection) network.openConnection(url);
            } else {
                conn = (HttpURLConnection) url.openConnection();
            }

            // No request method is set, so HttpURLConnection's default GET is used.
            applyRequestConfig(request, conn);

            // For error statuses this call throws an IOException, so a GET never reads an error
            // body: it ends as code 2998 and fillResponse is skipped.
            InputStream input = conn.getInputStream();
            reader = new BufferedReader(new InputStreamReader(input));
            String line = null;
            StringBuilder sb = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                // readLine strips line breaks, so a fixed separator is appended after every line,
                // including the last.
                sb.append(line).append(NPStringFog.decode(""));
            }

            response.setBody(sb.toString());
            // Runs after the body is read, so the status code replaces the initial -1 only on a
            // successful read.
            fillResponse(conn, response);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // For example, a URL with no protocol ends here with code 3004.
            response.setCode(3004);
            response.setBody(NPStringFog.decode(""));
        } catch (IOException e) {
            Logger.notice(NPStringFog.decode(""), NPStringFog.decode("") + e);
            response.setCode(2998);
            response.setBody(NPStringFog.decode(""));

            // The generic 2998 is set first and then overwritten for the two known subclasses; a
            // read timeout, for instance, ends as 3001.
            if (e instanceof SocketTimeoutException) {
                response.setCode(3001);
                response.setBody(NPStringFog.decode(""));
            } else if (e instanceof UnknownHostException) {
                response.setCode(3003);
                response.setBody(NPStringFog.decode(""));
            }
        } finally {
            // Runs on every path; closing the reader and disconnecting release the connection
            // whether or not the request succeeded.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Logger.notice(NPStringFog.decode(""), NPStringFog.decode("") + e);
                }
            }

            if (conn != null) {
                conn.disconnect();
            }
        }

        return response;
    }

    /**
     * Send post request with a string body.
     *
     * @param request request configurations
     * @param content request body
     * @param callback callback of request action
     * @return HTTP response object
     */
    public static HttpResponse post(HttpRequest request, String content,
                                     RequestCallback callback) {
        if (request == null) {
            return null;
        }

        HttpResponse response = new HttpResponse(request.getUrl());
        HttpURLConnection conn = null;
        BufferedReader reader = null;

        try {
            URL url = new URL(request.getUrl());

            Network network = request.getNetwork();
            if (network != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                conn = (HttpURLConnection) network.openConnection(url);
            } else {
                conn = (HttpURLConnection) url.openConnection();
            }

            // initSslContext runs on every HTTPS post; if it fails, the connection keeps the
            // platform's default socket factory and hostname verifier.
            if (conn instanceof HttpsURLConnection) {
                initSslContext();
                if (sslContext != null && trustManager != null) {
                    ((HttpsURLConnection) conn).setSSLSocketFactory(sslContext.getSocketFactory());
                    ((HttpsURLConnection) conn).setHostnameVerifier(
                            new HostnameMatcher(conn.getURL().getHost()));
                }
            }

            // These fixed properties are set before applyRequestConfig, so a caller header with
            // the same name replaces them.
            conn.setRequestProperty(NPStringFog.decode(""), "");
            conn.setRequestProperty(NPStringFog.decode(""), "");

            applyRequestConfig(request, conn);

            // The method and output flag must be set before getOutputStream opens the request
            // body.
            conn.setRequestMethod(NPStringFog.decode(""));
            conn.setDoOutput(true);

            if (callback != null) {
                callback.onRequestStart();
            }

            OutputStream output = conn.getOutputStream();
            // getBytes() uses the platform default charset; a null content throws a
            // NullPointerException, which the Throwable catch turns into -1.
            output.write(content.getBytes());
            // The first getResponseCode call completes the exchange; a 200 reads the normal
            // stream, and any other status reads the error stream, so the body of a failed request
            // is kept.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                reader = new BufferedReader(new InputStreamReader(
                        conn.getInputStream(), NPStringFog.decode("")));
            } else {
                reader = new BufferedReader(new InputStreamReader(
                        conn.getErrorStream(), NPStringFog.decode("")));
            }
            String line;
            StringBuilder sb = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                sb.append(line).append(NPStringFog.decode(""));
            }

            if (callback != null) {
                callback.onRequestEnd();
            }

            String body = sb.toString();

            response.setBody(body);
            // Repeats the earlier call; the status is read again here and stored as the code.
            int status = conn.getResponseCode();

            response.setCode(status);
            // Copies two response header values into the extras map; a missing header stores null.
            response.putExtra(NPStringFog.decode(""), conn.getHeaderField(""));
            response.putExtra(NPStringFog.decode(""), conn.getHeaderField(""));

        } catch (MalformedURLException e) {
            response.setCode(3004);
            response.setBody(NPStringFog.decode(""));
        } catch (IOException e) {
            Logger.notice(NPStringFog.decode(""), NPStringFog.decode("") + e);
            response.setCode(2998);
            response.setBody(NPStringFog.decode(""));

            if (e instanceof SocketTimeoutException) {
                response.setCode(3001);
                response.setBody(NPStringFog.decode(""));
            } else if (e instanceof UnknownHostException) {
                response.setCode(3003);
                response.setBody(NPStringFog.decode(""));
            }
        }  catch (Throwable e) {
            response.setCode(-1);
            response.setBody(NPStringFog.decode(""));
            Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Logger.notice(NPStringFog.decode(""),
                            NPStringFog.decode("") + e);
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        return response;
    }



    /**
     * Builds a new PinnedTrustManager and installs it as the only trust manager; passing null key
     * managers and null randomness lets SSLContext use its defaults. On failure the exception is
     * only logged and the fields keep whatever was assigned before the throw.
     */
    public static void initSslContext() {
        try {
            trustManager = new PinnedTrustManager();
            sslContext = SSLContext.getInstance(NPStringFog.decode(""));
            TrustManager[] tmArray = new TrustManager[1];
            tmArray[0] =  trustManager;
            sslContext.init(null, tmArray, null);
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            Logger.notice(NPStringFog.decode(""), NPStringFog.decode("") + e);
        }
    }

    private static void applyRequestConfig(HttpRequest request, HttpURLConnection conn) {
        if (request == null || conn == null) {
            return;
        }

        setHeaders(request.getHeaders(), conn);
        // A value of 0 is passed through, which HttpURLConnection treats as no timeout; a fresh
        // HttpRequest holds -1, so both calls are skipped.
        if (request.getConnectTimeout() >= 0) {
            conn.setConnectTimeout(request.getConnectTimeout());
        }
        if (request.getReadTimeout() >= 0) {
            conn.setReadTimeout(request.getReadTimeout());
        }
    }

    /**
     * Propagates the IOException from getResponseCode, so get's catch handles it like any other
     * read failure.
     */
    private static void fillResponse(HttpURLConnection conn, HttpResponse response)
            throws IOException {
        if (response == null || conn == null) {
            return;
        }

        response.setCode(conn.getResponseCode());
        response.putExtra(NPStringFog.decode(""), conn.getHeaderField(""));
        response.putExtra(NPStringFog.decode(""),
                conn.getHeaderField(""));
    }

    public static void setHeaders(Map<String, String> headers, HttpURLConnection conn) {
        // An empty or null map is a no-op; keys that are null or blank after trimming are skipped,
        // while values are passed as they are.
        if (headers == null || headers.size() == 0 || conn == null) {
            return;
        }

        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (StringUtils.isEmpty(header.getKey())) {
                continue;
            }
            conn.setRequestProperty(header.getKey(), header.getValue());
        }
    }
}
