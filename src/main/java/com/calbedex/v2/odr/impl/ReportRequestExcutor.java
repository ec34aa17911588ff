/*
 * Sends report tasks to a server as gzip-compressed POST bodies on a shared pool of five threads,
 * and reports the outcome through callbacks. asynReportSni checks the task and hands POST tasks to
 * requestData. requestData queues a job that runs _requestData and then calls onSuccess or
 * onFailed. _requestData opens the connection, compresses the body with compress, writes it, and
 * maps the response or exception to a ResponseWrapper state. dealResponseResult reads the response
 * body into a string. Every request shares the static pool, so at most five run at once.
 */
package com.calbedex.v2.odr.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calbedex.v2.odr.bean.ReportTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.zip.GZIPOutputStream;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONObject;

public class ReportRequestExcutor {
	/**
	 * Log tag used by every log call in this class.
	 */
	public static final String TAG = "Dsv2Trackstat";

	/**
	 * report result handle interface
	 */
	public interface ReportResult {

		/**
		 * build asyn report request
		 * report success
		 * 
		 * @param reportObj
		 *            report request
		 */
		void onSuccess(ReportTask reportObj);

		/**
		 * build asyn report request
		 * 
		 * report failed.
		 * 
		 * @param reportObj
		 *            report request
		 */
		void onFailed(ReportTask reportObj);
	}

	/**
	 * Outcome of one request: OK only for HTTP 200, TIMEOUT_ERROR for a ConnectTimeoutException,
	 * IO_ERROR for any other IOException (including a non-200 status), and OTHER_ERROR for any
	 * other Exception.
	 */
	public enum ResponseWrapper {
		OK, TIMEOUT_ERROR, IO_ERROR, OTHER_ERROR
	}

	/**
	 * report result handle interface
	 */
	public interface ReportHandleResult extends ReportResult {
		/**
		 * if synchronized report submit,once report is finished ,report handler
		 * will call onFinish.<br/>
		 * <br/>
		 * if asynchronization report submit,once report is finished ,report
		 * handler will call onFinish.<br/>
		 * <br/>
		 * 
		 * @param reportObj
		 *            report request
		 */
		void onFinish(ReportTask reportObj);
	}

	public static class ResponseResultObject {
		/**
		 * Starts at -1, and no code in this class changes it.
		 */
		public int error_code = -1;
		/**
		 * Set on every path that returns from _requestData.
		 */
		public ResponseWrapper responseState;
	}

	/**
	 * Static and shared by all requests; jobs beyond five running ones wait in the executor's
	 * queue.
	 */
	private static ExecutorService pool = Executors.newFixedThreadPool(5);

	/**
	 * asyn report ds-sni
	 * @param reportObj
	 *            report object
	 * @param callback
	 *            result callback
	 */
	public static void asynReportSni(Context context, final ReportTask reportObj, final ReportHandleResult callback) {
		// A null task still gets onFinish, called with null, so the callback must accept a null
		// argument.
		if (reportObj == null) {
			Log.e(TAG, "asynReport reportObj is null");
			callback.onFinish(reportObj);
			return;
		}

		final String methodType = reportObj.getMethod();
		final String urlText = reportObj.getUrl();
		final String paramJson = reportObj.getRequestParams();

		// A missing URL or method ends the report with onFinish and sends nothing.
		if (TextUtils.isEmpty(methodType) || TextUtils.isEmpty(urlText)) {
			Log.e(TAG, "asynReport url:" + urlText + " or method:" + methodType + " is null");
			callback.onFinish(reportObj);
			return;
		}

		// GET tasks are only finished through onFinish; no request is made for them.
		if (methodType.equalsIgnoreCase("GET")) {

			callback.onFinish(reportObj);

		} else if (methodType.equalsIgnoreCase("POST")) {

			// POST tasks never get onFinish here; the outcome comes later as onSuccess or onFailed
			// on a pool thread. Methods other than GET and POST get no callback at all.
			Log.e(TAG,"calbedex:requestData");
			requestData(context, reportObj, urlText, methodType, paramJson, callback);
		}

	}

	/**
	 * asyn report ds-sni url
	 * 
	 * @param urlText
	 *            report sni_url
	 * @param paramsData
	 *            request data
	 * @param callback
	 *            result callback
	 * @return report result code
	 */
	public static Future<?> requestData(final Context ctx,final ReportTask reportingTask,
			final String urlText,final String requestMethod, final String paramsData, final ReportResult callback) {
		// The returned Future lets a caller wait for or cancel the job, and the callback runs on
		// the pool thread. _requestData sends POST whatever requestMethod holds.
		return pool.submit(new Runnable() {
			@Override
			public void run() {
				ResponseResultObject retwrap = _requestData(ctx,urlText, requestMethod, paramsData);
				// Every state other than OK, including a timeout, is reported as onFailed.
				if (retwrap.responseState == ResponseWrapper.OK) {
					callback.onSuccess(reportingTask);
				} else {
					callback.onFailed(reportingTask);
				}
			}
		});
	}

	/**
	 * request ds-sni
	 * 
	 * @param urlText
	 *            report sni_url
	 * @param requestMethod
	 *            request method
	 * @param paramsData
	 *            request data
	 * @return report result code
	 */
	protected static ResponseResultObject _requestData(Context context, String urlText,String requestMethod, String paramsData) {
		HttpURLConnection httpClient = null;
		InputStream responseStream;
		ResponseResultObject responseResultObj = new ResponseResultObject();
		try {
			URL url = new URL(urlText);
			if (url.getProtocol().toLowerCase().equals("https")) {
				httpClient = (HttpURLConnection) url.openConnection();
			} else {
				httpClient = (HttpURLConnection)url.openConnection();
			}
			// Connecting and reading each give up after 3 seconds.
			httpClient.setConnectTimeout(3000 /* milliseconds */);
			httpClient.setReadTimeout(3000 /* milliseconds */);
			httpClient.setDoInput(true);
			httpClient.setDoOutput(true);
			httpClient.setRequestMethod("POST");
			httpClient.setUseCaches(false);
			// The body written below is the gzip output of compress, which this header announces.
			httpClient.setRequestProperty("Content-Encoding","gzip");
			httpClient.setRequestProperty("Content-Type", "text/plain;charset=utf-8 ");
			httpClient.setRequestProperty("User-agent", "Java/1.8.0_92");
			httpClient.setRequestProperty("Accept", "text/html, image/gif, image/jpeg, *; q=.2, */*; q=.2");
			httpClient.setRequestProperty("Cache-Control", "no-cache");
			httpClient.setRequestProperty("Pragma", "no-cache");
			httpClient.setRequestProperty("Connection","keep-alive");

			// A null paramsData throws here, and the catch below turns that into OTHER_ERROR.
			Log.d(TAG, "压缩前 字节数组长度： "+paramsData.getBytes().length);
			// An empty paramsData makes compress return null, so data.length throws and the result
			// is OTHER_ERROR.
			byte[] data = compress(paramsData);
			Log.d(TAG, "压缩后 字节数组长度： "+data.length);
			httpClient.setRequestProperty("Content-Length",String.valueOf(data.length));
			httpClient.getOutputStream().write(data);

			// Waits here for the status line, after the body has been written to the output
			// stream.
			int resCode = httpClient.getResponseCode();
			Log.d(TAG,"calbedex:离线上报"+urlText + ";" + paramsData);
			Log.d(TAG,"calbedex:getResponseCode !!!" + resCode);
			// Only 200 counts as success; for example, a 500 is thrown as IOException("500") and
			// ends as IO_ERROR.
			if (resCode == 200) {
				responseResultObj.responseState = ResponseWrapper.OK;
				responseStream = httpClient.getInputStream();
				String response = dealResponseResult(responseStream);
				Log.i(TAG," request success " + response);
			} else {
				Log.i(TAG,"request error !!!" + resCode);
				throw new IOException(String.valueOf(resCode));
			}
		} catch (IOException e) {
			// Only a ConnectTimeoutException is classed as a timeout; every other IOException
			// becomes IO_ERROR.
			if (e instanceof ConnectTimeoutException) {
				responseResultObj.responseState = ResponseWrapper.TIMEOUT_ERROR;
			} else {
				responseResultObj.responseState = ResponseWrapper.IO_ERROR;
			}
			e.printStackTrace();
		} catch (Exception e) {
			responseResultObj.responseState = ResponseWrapper.OTHER_ERROR;
			e.printStackTrace();
		}
		return responseResultObj;
	}

	/**
	 * Reads the stream in 1024-byte chunks until read returns -1, and decodes the bytes with the
	 * platform default charset. A read error keeps the bytes collected so far.
	 */
	private static String dealResponseResult(InputStream inputStream) {
		String resultData = null;
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		int length = 0;
		try {
			while ((length = inputStream.read(data)) != -1) {
				byteArrayOutputStream.write(data, 0, length);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		resultData = new String(byteArrayOutputStream.toByteArray());
		return resultData;
	}

	/**
	 * 字符串的压缩
	 * @param str
	 *            待压缩的字符串
	 * @return 返回压缩后的字节数组
	 * @throws IOException
	 */
	private static byte[] compress(String str) throws IOException {
		// Returns null rather than an empty array for null or empty input.
		if (str == null || str.length() == 0) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(str.getBytes("utf-8"));
		// close must come before toByteArray so that the gzip trailer is written into out.
		gzip.close();
		return out.toByteArray();
	}

	/**
	 * transfer report request head into HashMap<String,String>.
	 * 
	 * @param reportObj
	 * @return
	 */
	private static Map<String, String> getRequestHeadInfos(ReportTask reportObj) {
		// Parses the task's header string as a JSON object of names and values; an empty string or
		// a parse failure yields null.
		String requestHead = reportObj.getRequestHead();
		if (requestHead == null || "".equals(requestHead)) {
			return null;
		}
		try {
			JSONObject headersObj = new JSONObject(requestHead);
			Map<String, String> mapReq = new HashMap<String, String>();

			if (headersObj != null) {
				JSONArray names = headersObj.names();
				if (names != null) {
					int count = names.length();
					for (int i = 0; i < count; i++) {
						// getString turns each value into a string, so a number such as 5 becomes
						// "5".
						mapReq.put(names.get(i).toString(), headersObj.getString(names.get(i).toString()));
					}
				}
			}
			return mapReq;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * shutdown report requester thread pool;
	 */
	public static void shutdown(Context context) {
		// Delegates to DSHttpClient.newInstance(context); the static pool above is not touched by
		// this call.
		DSHttpClient.newInstance(context).shutdown();
	}
}
