/*
 * Reads the connection's whole response body into memory in 4096-byte chunks, closes the input
 * stream and returns the bytes.
 */
package com.sdk.base.framework.request.response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Reads an answer as bytes.
 */
public class ByteResponseReader {
    public static byte[] read(HttpURLConnection connection) throws IOException {
        // For error statuses, HttpURLConnection.getInputStream throws an IOException, which
        // reaches the caller.
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // A read of zero also ends the loop, as does -1.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
