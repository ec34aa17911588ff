/*
 * Writes a multipart/form-data body: parts are collected with addPart, then writeTo serializes
 * them in the order they were added. Each part gets a dash-prefixed boundary line, its headers, a
 * blank line, the bytes of its ContentBody and a CRLF. A closing boundary ends the stream. The
 * mode decides which headers are written and in which charset, while the separators always use the
 * default charset.
 */
package com.uu.gsd.sdk.upload;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;

/*
 * 类似HttpMutipartEntity的接口提供multipart/form-data格式处理类
 */
public final class MultipartFormBody {
	
	/**
	 * These separator bytes are encoded once and shared by every writeTo call.
	 */
	private static final ByteArrayBuffer colonSpace = encodeBytes(MimeConstants.DEFAULT_CHARSET, ": ");
	private static final ByteArrayBuffer crlf = encodeBytes(MimeConstants.DEFAULT_CHARSET, "\r\n");
	private static final ByteArrayBuffer dashes = encodeBytes(MimeConstants.DEFAULT_CHARSET, "--");
	
	private final Charset charset;
    private final String boundary;
    private final List parts;
    private final HttpMultipartMode mode;
	
	/**
	 * Encodes the whole string with the given charset, then copies exactly the encoded range,
	 * starting at position and running for the remaining bytes, into a new buffer.
	 */
	private static ByteArrayBuffer encodeBytes(final Charset charset, final String string) {
        final CharBuffer chars = CharBuffer.wrap(string);
        final ByteBuffer encoded = charset.encode(chars);
        final ByteArrayBuffer bab = new ByteArrayBuffer(encoded.remaining());
        bab.append(encoded.array(), encoded.position(), encoded.remaining());
        return bab;
    }

    private static void writeBytes(
            final ByteArrayBuffer b, final OutputStream out) throws IOException {
        out.write(b.buffer(), 0, b.length());
    }

    private static void writeString(
            final String s, final Charset charset, final OutputStream out) throws IOException {
        final ByteArrayBuffer b = encodeBytes(charset, s);
        writeBytes(b, out);
    }

    private static void writeString(final String s, final OutputStream out) throws IOException {
        final ByteArrayBuffer b = encodeBytes(MimeConstants.DEFAULT_CHARSET, s);
        writeBytes(b, out);
    }

    private static void writeHeader(
            final Header h, final Charset charset, final OutputStream out) throws IOException {
        writeString(h.getName(), charset, out);
        writeBytes(colonSpace, out);
        writeString(h.getValue(), charset, out);
        writeBytes(crlf, out);
    }
	
	public MultipartFormBody(
			final String subType,
            final Charset charset,
            final String boundary,
            final HttpMultipartMode mode) {
		super();
        if (boundary == null) {
            throw new IllegalArgumentException("Multipart boundary may not be null");
        }
        // A null charset falls back to the default charset, so browser-compatible header encoding
        // always has a charset to use.
        this.charset = charset != null ? charset : MimeConstants.DEFAULT_CHARSET;
        this.boundary = boundary;
        this.parts = new ArrayList();
        this.mode = mode;
	}
	
	/**
	 * A null part is dropped silently instead of failing later in writeTo.
	 */
	public final void addPart(final FormPart formPart) {
        if (formPart == null) {
            return;
        }
        this.parts.add(formPart);
    }
	
	public final void writeTo(final OutputStream out) throws IOException {
        final HttpMultipartMode mode = this.mode;
        // Example: with boundary xyz and one part, the output is --xyz CRLF, the headers, CRLF,
        // the body, CRLF, then --xyz-- CRLF. With no parts, only the closing line is written.
        final ByteArrayBuffer boundary = encodeBytes(charset, this.boundary);
        for (int i = 0; i < this.parts.size(); i++) {
            final FormPart part = (FormPart) this.parts.get(i);
            writeBytes(dashes, out);
            writeBytes(boundary, out);
            writeBytes(crlf, out);

            final HeaderGroup headers = part.getHeaders();
            // STRICT writes every header of the part in the default charset. BROWSER_COMPATIBLE
            // writes only Content-Disposition, plus Content-Type when the body has a file name, in
            // the chosen charset. Any other mode writes no headers.
            switch (mode) {
            case STRICT:
                for (final Iterator it = headers.iterator(); it.hasNext(); ) {
                    final Header h = (Header) it.next();
                    writeString(h.getName(), out);
                    writeBytes(colonSpace, out);
                    writeString(h.getValue(), out);
                    writeBytes(crlf, out);
                }
                break;
            case BROWSER_COMPATIBLE:
                // Content-Disposition, plus Content-Type for parts with a file name
            	Header disposition;
            	// The part must carry a Content-Disposition header, and a Content-Type header when
            	// the body has a file name, since a missing one reaches writeHeader as null.
            	disposition = part.getHeaders().getFirstHeader("Content-Disposition");
                writeHeader(disposition, charset, out);
                if (part.getBody().getFilename() != null) {
                	Header type;
                	type = part.getHeaders().getFirstHeader("Content-Type");
                    writeHeader(type, charset, out);
                }
                break;
            default:
                break;
            }
            
            // This blank line ends the header block; without it, the body bytes would be read as
            // headers.
            writeBytes(crlf, out);
            
            part.getBody().writeTo(out);
            
            writeBytes(crlf, out);
        }
        
        writeBytes(dashes, out);
        writeBytes(boundary, out);
        writeBytes(dashes, out);
        writeBytes(crlf, out);
	}
}
