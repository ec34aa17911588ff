/*
 * Process-wide wrapper around AsyncHttpClient that sends GET and POST requests with a url, a
 * params string or DSRequestParams, and optional headers. Callers get the single instance from
 * newInstance. Each request wraps the caller's DSResponseHandler in an adapter that turns the
 * response body into a String and reports back at most once. Headers added with addHead stay on
 * the shared client for all later requests until removeHead clears them. Every request method
 * returns without sending anything when the url is empty.
 */
package com.calbedex.v2.odr.impl;

import android.content.Context;
import android.text.TextUtils;

import com.calbedex.v2.odr.internal.AsyncHttpClient;
import com.calbedex.v2.odr.internal.AsyncHttpResponseHandler;
import com.calbedex.v2.odr.internal.DSRequestParams;
import com.calbedex.v2.odr.internal.DSResponseHandler;
import com.calbedex.v2.odr.utils.ReportLogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import obfuse.NPStringFog;

import org.apache.http.Header;

public class DSHttpClient {
	/**
	 * Created lazily by newInstance; only the first call's context is used to build the client.
	 */
	private static DSHttpClient instance;
	private AsyncHttpClient mHttpClient;

	private DSHttpClient(Context context) {
		mHttpClient = new AsyncHttpClient(context);
		// 5 * 1000 gives 5000, the timeout applied to every request sent through this shared
		// client.
		mHttpClient.setTimeout(5 * 1000);
	}

	/**
	 *清除头信息
	 */
	public void removeHead(){
		mHttpClient.removeAllHeaders();
	}

	/**
	 * 添加请求头信息
	 * @param key
	 * @param value
     */
	public void addHead(String key, String value){
		// A null key or value is skipped without any error.
		if (key != null && value != null) {
			mHttpClient.addHeader(key, value);
		}
	}
	/**
	 * Synchronized so that two concurrent first calls still create only one instance.
	 */
	public synchronized static DSHttpClient newInstance(Context context) {
		if (instance == null) {
			instance = new DSHttpClient(context);
		}

		return instance;
	}

	/**
	 * The context argument is unused; the request goes out with a constant params string.
	 */
	public void get(Context context, String url,
					DSResponseHandler responseHandler) {
		get(url, NPStringFog.decode(""), responseHandler);
	}

	public void get(String url, DSRequestParams params,
					DSResponseHandler handler) {

		if (TextUtils.isEmpty(url) == true) {
			return;
		}

		// Only this overload logs the request URL.
		printRequestURL(url, params);
		
		mHttpClient
				.get(url, params, new AsyncResponseHandlerAdapter(handler));
	}

	public void get(String url, String params, DSResponseHandler handler) {

		if (TextUtils.isEmpty(url) == true) {
			return;
		}
		
		mHttpClient.get(url, params, new AsyncResponseHandlerAdapter(handler));
	}

	public void post(String url, DSResponseHandler responseHandler) {
		post(url, NPStringFog.decode(""), responseHandler);
	}

	public void post(String url, String params, DSResponseHandler responseHandler) {
		if (TextUtils.isEmpty(url) == true) {
			return;
		}

		mHttpClient.post(url,params, new AsyncResponseHandlerAdapter(responseHandler));
	}

	public void post(Map<String,String> eva, String url,String params, DSResponseHandler responseHandler) {
		if (TextUtils.isEmpty(url) == true) {
			return;
		}

		//如果请求消息头不为空
		if (eva != null && eva.isEmpty() == false) {
			// Per-request headers go through the longer post overload; the content-related
			// arguments are passed as null.
			mHttpClient.post(null,url, getRequestHead(eva) ,params ,null,new AsyncResponseHandlerAdapter(responseHandler));
		}else {
			mHttpClient.post(url,params, new AsyncResponseHandlerAdapter(responseHandler));
		}

	}

	public void get(Map<String,String> eva, String url,String params, DSResponseHandler responseHandler) {
		if (TextUtils.isEmpty(url) == true) {
			return;
		}

		//如果请求消息头不为空
		if (eva != null && eva.isEmpty() == false) {
			mHttpClient.get(url, getRequestHead(eva),params,new AsyncResponseHandlerAdapter(responseHandler));
		}else {
			mHttpClient.get(url, params, new AsyncResponseHandlerAdapter(responseHandler));
		}
	}
	
	/**
	 * Copies the keys into a list, then fills the array only with entries whose key and value are
	 * both non-empty. The array length equals the map size, and filled entries are packed at the
	 * front. For example, {a=1, b=""} yields a length-2 array with a header a:1 at index 0 and
	 * null at index 1.
	 */
	private Header[] getRequestHead(Map<String,String> eva){
		
		if (eva.isEmpty() == false) {
			SimpleHeader[] header = new SimpleHeader[eva.size()];
			ArrayList<String> temp = new ArrayList<String>();
			
			Iterator<String> it = eva.keySet().iterator();
			while (it.hasNext()) {
				temp.add(it.next());
			}
			
			int index = 0;
			for (int i = 0; i < temp.size(); i++) {
				String key = temp.get(i);
				String value = eva.get(key);
				if (TextUtils.isEmpty(key) == false && TextUtils.isEmpty(value) == false) {
					header[index] = new SimpleHeader();
					header[index].setName(key);
					header[index].setValue(value);
					index++;
				}
			}
			return header;
		}else {
			// An empty map yields null; both callers in this class call this only with a non-empty
			// map.
			return null;
		}
	}
	
	public void post(String url, String params,Header[] header, DSResponseHandler responseHandler) {
		if (TextUtils.isEmpty(url) == true) {
			return;
		}
		
		mHttpClient.post(null,url,header,params,null, new AsyncResponseHandlerAdapter(responseHandler));
	}

	public void shutdown() {
		// Cancels outstanding requests on the shared client, which affects every user of the
		// singleton.
		mHttpClient.cancelAllRequests(true);
	}

	private void printRequestURL(String url, DSRequestParams params) {
		String requestUrl = url;
		if (params != null) {
			requestUrl += NPStringFog.decode("") + params.toString();
		}
		ReportLogUtils.i(NPStringFog.decode(""), NPStringFog.decode("") + requestUrl);
	}

	/**
	 * Bridges the byte-based AsyncHttpResponseHandler callbacks to DSResponseHandler's
	 * String-based ones.
	 */
	private class AsyncResponseHandlerAdapter extends AsyncHttpResponseHandler {
		private DSResponseHandler mResponseHandler;

		public AsyncResponseHandlerAdapter(DSResponseHandler responseHandler) {
			mResponseHandler = responseHandler;
		}

        /**
         * Makes the caller's handler receive at most one callback per request, even if success and
         * failure both fire.
         */
        private boolean mIsCallbacked = false;
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            if(mIsCallbacked)return;
            mIsCallbacked = true;

			try {
				// If decoding fails or the body is null, the String constructor throws and the
				// handler gets null with the same status code.
				String resultStr = new String(responseBody,NPStringFog.decode(""));
				mResponseHandler.onSuccess(statusCode, resultStr);
			} catch (Exception e) {
				mResponseHandler.onSuccess(statusCode, null);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {

            if(mIsCallbacked)return;
            mIsCallbacked = true;

            try {
				// Same fallback on failure: a body that cannot be decoded is reported as null.
				String resultStr = new String(responseBody,NPStringFog.decode(""));
				mResponseHandler.onFailure(statusCode, resultStr);
            } catch (Exception ex) {
            	mResponseHandler.onFailure(statusCode, null);
            }
		}
	}
}
