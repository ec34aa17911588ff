/*
 * Reads the whole response into memory, reporting the buffered size after each 4096-byte chunk. It
 * decodes the text with the given charset, or the platform default when none is given.
 */
package com.sdk.base.framework.request.response;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Reads an answer as text, telling the progress as it goes.
 */
public class StringResponseReader {
    public static String read(HttpURLConnection connection, ProgressCallback callback, String charset) throws IOException {
        // Content-Length is -1 when unknown, in which case the reported totals carry no real size.
        long total = connection.getContentLength();
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
            // A false from the callback stops reading and returns only the text received so far,
            // which may end in a cut multibyte character.
            if (callback != null && !callback.onProgressChanged(out.size(), total, false)) {
                break;
            }
        }
        in.close();
        // An unknown charset name makes toString throw UnsupportedEncodingException, which reaches
        // the caller.
        return TextUtils.isEmpty(charset) ? out.toString() : out.toString(charset);
    }
}
