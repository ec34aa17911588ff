/*
 * Performs blocking HTTP calls over HttpURLConnection: a POST that returns the response body as a
 * string, and a download saved to a local file. Both open the connection through openConnection2
 * and apply one timeout to both connect and read. Both give up with null on any status other than
 * 200, and on any thrown error, which is logged. The response body is drained by readStream or
 * saveStreamToFile, and each of these closes the input stream it is given.
 */
package cn.jiguang.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Locale;

import cn.jiguang.log.Logger;
import obfuse.NPStringFog;

public class HttpUtils2 {

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            NPStringFog.decode(""), Locale.ENGLISH);

    /**
     * Replaces any existing file at filePath and copies the stream into it in 8192-byte chunks.
     * Both streams are closed in finally even when copying fails, and IOExceptions propagate to
     * the caller.
     */
    private static File saveStreamToFile(String filePath, InputStream fis) throws IOException {
        File file = new File(filePath);
        if (!file.getParentFile().exists()) {
            file.mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int read = 0;
            // The loop ends at end of stream (-1) and also on a zero-length read.
            while ((read = fis.read(buf)) > 0) {
                os.write(buf, 0, read);
            }
            os.flush();
        } finally {
            if (fis != null) {
                fis.close();
            }
            if (os != null) {
                os.close();
            }
        }
        return file;
    }

    /**
     * Sends data as the request body, encoded with the platform default charset by getBytes(). The
     * timeout is in milliseconds and applies separately to connect and read.
     */
    public static String postRequest(String url, int timeout, String data) {
        try {
            HttpURLConnection conn = openConnection2(url);
            conn.setRequestProperty(NPStringFog.decode(""), "");
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(NPStringFog.decode(""));
            // setDoOutput has to be set before getOutputStream, or the body cannot be written.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            byte[] dataBytes = data.getBytes();
            conn.getOutputStream().write(dataBytes);
            // getResponseCode completes the request and blocks until the status line arrives or
            // the read timeout expires.
            int responseCode = conn.getResponseCode();
            Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + url + NPStringFog.decode("") + responseCode);
            if (HttpURLConnection.HTTP_OK != responseCode) {
                return null;
            }
            InputStream inputStream = conn.getInputStream();
            byte[] reply = readStream(inputStream);
            // readStream returns null when reading fails, and that null passes through here.
            return reply != null ? new String(reply, NPStringFog.decode("")) : null;
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.error(NPStringFog.decode(""), NPStringFog.decode("") + url + NPStringFog.decode(""), e);
        }
        return null;
    }

    /**
     * 打开网站的连接
     * @param url
     * @return
     * @throws IOException
     */
    public static HttpURLConnection openConnection2(String url) throws IOException {
        // openConnection only creates the connection object and sends nothing yet, so callers can
        // still set timeouts and headers. The cast requires an HTTP or HTTPS URL.
        URL mURL = new URL(url);//把地址字符串转换为URL网址
        return (HttpURLConnection) mURL.openConnection();
    }

    /**
     * 将输入流变为字节数组
     * @param inputStream
     * @return
     * @throws IOException
     */
    public static byte[] readStream(InputStream inputStream) throws IOException {
        byte[] buffer = null;
        ByteArrayOutputStream outStream = null;
        try {
            outStream = new ByteArrayOutputStream();//要返回字节数组时，选用这个东西
            byte[] data = new byte[1024];
            int count;
            while ((count = inputStream.read(data)) != -1) {
                outStream.write(data, 0, count);//向输出流里面写东西
            }
            outStream.flush();
            buffer = outStream.toByteArray();
        } catch (Throwable e) {
            Logger.error(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outStream != null) {
                outStream.close();
            }
        }
        return buffer;
    }

    /**
     * No request method is set, so the default GET is used. Returns the saved File, or null on a
     * non-200 status or on any error, including errors from saveStreamToFile.
     */
    public static File downloadFile(String downloadUrl, int timeout, String filePath) {

        try {
            HttpURLConnection conn = HttpUtils2.openConnection2(downloadUrl);
            conn.setConnectTimeout(timeout);//设置连接超时
            conn.setReadTimeout(timeout);//设置读取超时
            int responseCode = conn.getResponseCode();
            Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + downloadUrl + NPStringFog.decode("") + responseCode);
            if (HttpURLConnection.HTTP_OK != responseCode) {
                return null;
            }
            InputStream fis = conn.getInputStream();
            return HttpUtils2.saveStreamToFile(filePath, fis);
        } catch (Throwable e) {
            Logger.error(NPStringFog.decode(""), NPStringFog.decode("") + downloadUrl + NPStringFog.decode(""), e);
        }
        return null;
    }
}
