/*
 * Builds a POST whose address carries the parameters as a query and whose body is a multipart form
 * with one file part.
 */
package com.uu.gsd.sdk.client;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.uu.gsd.sdk.upload.FileBody;
import com.uu.gsd.sdk.upload.FormPart;
import com.uu.gsd.sdk.upload.HttpMultipartMode;
import com.uu.gsd.sdk.upload.MultipartFormBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Map;

/** Uploads a file as a part of a multipart form; the other parameters go in the address. */
final class MultipartRequest extends GsdRequest {
	/**
	 * Millisecond time makes the boundary differ between requests made at different moments; the
	 * same value goes into the header and the form.
	 */
	private final String boundary = "----" + System.currentTimeMillis();
	/**
	 * Declared after boundary, so boundary is already set when this initializer runs.
	 */
	private final MultipartFormBody form = new MultipartFormBody("form-data", null, boundary,
			HttpMultipartMode.BROWSER_COMPATIBLE);

	MultipartRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
			String filePartName, File file, Map params) {
		// The query is built in a static method because instance fields cannot be used before the
		// superclass constructor returns.
		super(Method.POST, withQuery(url, params), listener, errorListener);
		form.addPart(new FormPart(filePartName, new FileBody(file)));
	}

	private static String withQuery(String url, Map<String, String> params) {
		// Each entry goes through appendQueryParameter, which encodes it; for example key a with
		// value 1 on a bare address adds ?a=1.
		Uri.Builder builder = Uri.parse(url).buildUpon();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			builder.appendQueryParameter(entry.getKey(), entry.getValue());
		}
		return builder.build().toString();
	}

	@Override
	public String getBodyContentType() {
		return "multipart/form-data; boundary=" + boundary;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			form.writeTo(out);
		} catch (IOException e) {
			// Volley's getBody may only throw AuthFailureError, so a write failure is wrapped in
			// one.
			throw new AuthFailureError(e.toString());
		}
		return out.toByteArray();
	}
}
