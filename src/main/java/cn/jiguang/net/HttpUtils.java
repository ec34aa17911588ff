/*
 * Runs one POST described by an HttpRequest and always returns an HttpResponse instead of
 * throwing. It configures the connection, writes the body and reads the status. It then reads the
 * normal or the error stream as the request's flags allow, and always disconnects at the end.
 */
package cn.jiguang.net;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import cn.jiguang.log2.LogUtil2;
import cn.jiguang.util2.IoUtils;
import obfuse.NPStringFog;

/**
 * Makes the core's POSTs over HttpURLConnection.
 */
public class HttpUtils {

    public static HttpResponse httpPost(Context context, HttpRequest request) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            // The custom trust manager is installed only for HTTPS; plain HTTP ignores it.
            if (connection instanceof HttpsURLConnection && request.sslTrustManager != null) {
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(null, new TrustManager[]{request.sslTrustManager}, null);
                ((HttpsURLConnection) connection).setSSLSocketFactory(ssl.getSocketFactory());
            }
            // Every setting must be applied before getOutputStream or getResponseCode connects;
            // setting one afterwards throws IllegalStateException.
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(request.connectTimeout);
            connection.setReadTimeout(request.readTimeout);
            connection.setDoOutput(request.doOutput);
            connection.setDoInput(request.doInput);
            connection.setUseCaches(request.useCaches);
            for (Map.Entry<String, String> property : request.properties.entrySet()) {
                connection.setRequestProperty(property.getKey(), property.getValue());
            }
            // A null body sends no content. Writing a body while doOutput is false throws
            // ProtocolException, which ends as code -1.
            if (request.body != null) {
                OutputStream out = connection.getOutputStream();
                out.write(request.body);
                out.close();
            }
            int code = connection.getResponseCode();
            String body = null;
            // Codes below 400 read the normal stream. Codes of 400 and above read the error stream
            // only if needErrorInput is set, and otherwise nothing. Example: a 404 without
            // needErrorInput gives code 404 and a null body.
            InputStream in = code < 400 ? connection.getInputStream()
                    : request.needErrorInput ? connection.getErrorStream() : null;
            if (in != null && request.haveRspData) {
                byte[] data = IoUtils.readFully(in);
                if (request.rspDatazip) {
                    data = IoUtils.gzipDecompress(data);
                }
                body = new String(data, StandardCharsets.UTF_8);
            }
            IoUtils.closeQuietly(in);
            return new HttpResponse(code, body);
        } catch (Throwable e) {
            LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);
            // Any failure, from a malformed URL to a time-out, gives code -1 with the exception's
            // text as the body.
            return new HttpResponse(-1, String.valueOf(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
