/*
 * Streams a response body into the file at path. When append is set it resumes from the file's
 * current size, and after each chunk it reports bytes done against an expected total. A false from
 * the callback stops early and leaves a partial file.
 */
package com.sdk.base.framework.request.response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Writes an answer into a file (appending when the server resumes a partial download), telling the progress.
 */
public class FileResponseWriter {
    public static File write(HttpURLConnection connection, ProgressCallback callback, String path, Boolean append, String name) throws IOException {
        File file = new File(path);
        // With append on and an existing 1000-byte file, done starts at 1000, and a Content-Length
        // of 500 gives a total of 1500.
        long done = append && file.exists() ? file.length() : 0;
        // getContentLength is -1 when unknown, so total then equals the starting size minus one.
        long total = done + connection.getContentLength();
        InputStream in = connection.getInputStream();
        // Appends only when there is something to resume. Otherwise the file is truncated and
        // rewritten.
        FileOutputStream out = new FileOutputStream(file, append && done > 0);
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
            done += n;
            if (callback != null && !callback.onProgressChanged(done, total, false)) {
                break;
            }
        }
        out.close();
        in.close();
        return file;
    }
}
