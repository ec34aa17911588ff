/*
 * Abstract base for a part body: it requires a non-null MIME type when built and leaves the body
 * bytes, charset, transfer encoding and file name to subclasses.
 */
package com.uu.gsd.sdk.upload;

import java.io.IOException;
import java.io.OutputStream;

public abstract class ContentBody {

  private final String mimeType;

  public String getMimeType() {
    return mimeType;
  }
  

  public ContentBody(final String mimeType) {
    super();
    if (mimeType == null) {
      throw new IllegalArgumentException("MIME type may not be null");
    }
    this.mimeType = mimeType;
    int index = mimeType.indexOf('/');
    if (index != -1) {
      mimeType.substring(0, index);
      mimeType.substring(index+1);
    }
  }
  
  /**
   * Implementations write the raw body bytes only, because MultipartFormBody writes the boundary
   * and headers around this output.
   */
  public abstract void writeTo(OutputStream out) throws IOException;
  public abstract String getCharset();
  public abstract String getTransferEncoding();
  public abstract String getFilename();

}
