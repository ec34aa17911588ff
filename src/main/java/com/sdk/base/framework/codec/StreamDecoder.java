/*
 * Contract for turning everything read from one stream into bytes written to another.
 * Implementations decide whether to buffer.
 */
package com.sdk.base.framework.codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Decodes a stream into another.
 */
public interface StreamDecoder {
    void decode(InputStream in, OutputStream out) throws IOException;
}
