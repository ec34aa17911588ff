/*
 * Builds the three headers of a multipart form part from its body, once, in the constructor.
 */
package com.uu.gsd.sdk.upload;

/** A part of a multipart form: its name, body and the headers that describe them. */
public final class FormPart {
	private final ContentBody body;
	private final HeaderGroup headers = new HeaderGroup();

	public FormPart(String name, ContentBody body) {
		this.body = body;
		StringBuilder disposition = new StringBuilder("form-data; name=\"").append(name).append('"');
		// The filename is added only for bodies that have one, e.g. name video with file a.mp4
		// gives form-data; name="video"; filename="a.mp4".
		if (body.getFilename() != null) {
			disposition.append("; filename=\"").append(body.getFilename()).append('"');
		}
		headers.addHeader(new Header("Content-Disposition", disposition.toString()));
		StringBuilder type = new StringBuilder(body.getMimeType());
		// The charset is appended only when present, e.g. text/plain; charset=UTF-8.
		if (body.getCharset() != null) {
			type.append("; charset=").append(body.getCharset());
		}
		headers.addHeader(new Header("Content-Type", type.toString()));
		headers.addHeader(new Header("Content-Transfer-Encoding", body.getTransferEncoding()));
	}

	public ContentBody getBody() {
		return body;
	}

	public HeaderGroup getHeaders() {
		return headers;
	}
}
