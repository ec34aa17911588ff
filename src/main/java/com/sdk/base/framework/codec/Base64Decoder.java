/*
 * Implements StreamDecoder by buffering the whole input in memory, then decoding it in one Android
 * Base64 call with DEFAULT flags and writing the result to the output.
 */
package com.sdk.base.framework.codec;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base64 text in, bytes out.
 */
public class Base64Decoder implements StreamDecoder {
    @Override
    public void decode(InputStream in, OutputStream out) throws IOException {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // A read of zero or -1 ends the loop. Neither stream is closed here, so the caller owns
        // both.
        for (int n; (n = in.read(buffer)) > 0; ) {
            text.write(buffer, 0, n);
        }
        out.write(Base64.decode(text.toByteArray(), Base64.DEFAULT));
    }
}
