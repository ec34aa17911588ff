/*
 * Streams a file's bytes unchanged and declares binary transfer encoding. The public constructor
 * fixes the MIME type to application/octet-stream and the charset to null. The reported file name
 * is always the file's own name, which the main constructor takes from the File.
 */
package com.uu.gsd.sdk.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/*
 * 文件发送类，根据文件生成ContentBody类
 */
public final class FileBody extends ContentBody {
	
	private final File file;
    private final String filename;
    private final String charset;
    
	private FileBody(final File file, final String filename,
			final String mimeType, final String charset) {
		super(mimeType);
		if (file == null) {
            throw new IllegalArgumentException("File may not be null");
        }
		this.file = file;
		this.filename = file.getName();
		this.charset = charset;
	}
	
	private FileBody(final File file, final String mimeType,
                     final String charset) {
        this(file, null, mimeType, null);
    }

    private FileBody(final File file, final String mimeType) {
        this(file, mimeType, null);
    }

    public FileBody(final File file) {
        this(file, "application/octet-stream");
    }
	
	@Override
    public final void writeTo(final OutputStream out) throws IOException {
        if (out == null) {
            throw new IllegalArgumentException("Output stream may not be null");
        }
        final InputStream in = new FileInputStream(this.file);
        try {
            final byte[] tmp = new byte[4096];
            int l;
            while ((l = in.read(tmp)) != -1) {
                out.write(tmp, 0, l);
            }
            out.flush();
        } finally {
            in.close();
        }
    }

    @Override
    public final String getCharset() {
        return this.charset;
    }

    @Override
    public final String getFilename() {
        return this.filename;
    }

    @Override
    public final String getTransferEncoding() {
        return "binary";
    }
}
