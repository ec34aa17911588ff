/*
 * Holds what one request needs (URL, method type, headers, sorted parameters, upload files, retry
 * count and result callback) as a mutable object filled through setters and read back through
 * getters. The static buildQuery turns the parameter map into one string of URL-encoded name and
 * value pieces joined by separators. Because the map is a TreeMap, the keys always come out in
 * sorted key order.
 */
package com.sdk.base.framework.request;

import com.sdk.base.framework.request.util.Log2;
import com.sdk.base.framework.callback.Callback;
import com.sdk.base.framework.model.BuildConfig;

import java.io.File;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import obfuse.NPStringFog;

public class RequestParams<T> implements Serializable {

	public final TreeMap<String, Object> getParams() {
		return params;
	}

	private static final String tag = "";
	private static final Boolean debug= BuildConfig.DEBUG;
	private HashMap<String, Object> headers;

	public final String getType() {
		return type;
	}

	/**
	 * Starts as the string form of the GET constant, so a request whose type is never set keeps
	 * GET.
	 */
	private String type = ApiCallback.GET.toString();

	private int retryCount = 0;

	private Callback<T> callback;

	private String url;

	private TreeMap<String, Object> params;

	private ArrayList<File> files;

	public RequestParams() {
	}

	public final void setRetryCount(int count) {
		this.retryCount = count;
	}

	public final void setCallback(Callback<T> cb) {
		this.callback = cb;
	}

	public final void setType(String requestType) {
		// Only a value passing Log2.isNotEmpty replaces the type; any other value leaves the
		// previous type in place.
		if (Log2.isNotEmpty(requestType)) {
			this.type = requestType;
		}
	}
	public final void setFiles(ArrayList<File> files) {
		this.files = files;
	}

	public final void setHeaders(HashMap<String, Object> httpHeader) {
		this.headers = httpHeader;
	}

	public final void setParams(TreeMap<String, Object> params) {
		this.params = params;
	}

	public final ArrayList<File> getFiles() {
		return files;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final boolean hasFiles() {
		// A null list and an empty list both count as having no files.
		if (files == null || files.size() == 0) {
			return false;
		} else {
			return true;
		}
	}

	public final String getUrl() {
		return url;
	}

	public static String buildQuery(TreeMap<String, Object> params)
			throws Exception {
		StringBuilder query = null;
		try {
			if (params != null) {
				query = new StringBuilder();

				for (Map.Entry<String, Object> entry : params
						.entrySet()) {
					String name = entry.getKey();
					Object value = entry.getValue();
					// Entries with a null value or a name failing Log2.isNotEmpty are skipped
					// whole, so they add neither text nor a separator.
					if (value != null && Log2.isNotEmpty(name)) {
						String encoded = URLEncoder.encode(value.toString(), NPStringFog.decode(""));
						boolean logQuery = BuildConfig.LOG_QUERY;
						query.append(name);
						query.append(NPStringFog.decode(""));
						query.append(encoded);
						query.append(NPStringFog.decode(""));
					}
				}
				// drop the trailing separator
				query.deleteCharAt(query.length() - 1);
			} else {
				query = null;
			}
		} catch (Exception e) {
			Log2.logDebug(tag,e.getMessage(), debug);
			// Any failure in building, including encoding, is logged under the debug flag and
			// replaced by a new Exception, so the original exception type does not reach the
			// caller.
			throw new Exception(NPStringFog.decode(""));
		}
		// A null map gives null rather than an empty string.
		if (query == null) {
			return null;
		} else {
			return query.toString();
		}
	}

	public final int getRetryCount() {
		return retryCount;
	}

	public final Callback<T> getCallback() {
		return callback;
	}

	public final HashMap<String, Object> getHeaders() {
		return headers;
	}

}
