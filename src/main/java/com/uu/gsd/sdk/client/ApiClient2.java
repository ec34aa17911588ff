/*
 * Sends form-style POST requests through a shared Volley request queue and hands each JSON result
 * to an ApiCallback. postForm turns the parameter map into URL-encoded key/value text appended to
 * the URL, checks connectivity, then queues a tagged request with a 20-second timeout and no
 * retries. When the device is offline, a toast is shown and the callback gets error code 0 instead
 * of a request being sent. Instances adapt the RequestCallback2 success and failure calls to an
 * ApiCallback.
 */
package com.uu.gsd.sdk.client;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.util.HashUtil;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class ApiClient2 implements RequestCallback2
{
	private ApiCallback		listener;

	ApiClient2(ForumClient forumClient, ApiCallback listener)
	{
		this.listener = listener;
	}

	/**
	 * The data must be a JSONObject, or the cast throws before the listener is called.
	 */
	@Override
	public final void onSuccess(Object data)
	{
		listener.onDataFinish((JSONObject) data);
	}

	@Override
	public final void onFailure(int errorCode, String msg)
	{
		listener.onError(errorCode, msg);
	}

	/**
	 * Same offline and retry handling as postForm, but the map goes to ParamsRequest rather than
	 * into the URL. Results arrive through CallbackResponseListener and CallbackErrorListener.
	 */
	public static void sendRequest(Object requester, String url, Context context, RequestCallback2 callback, Map params)
	{
		if (!HashUtil.isNetworkAvailable(context))
		{
			ToastUtil.ToastShort(context, MR.getStringByName(context, NPStringFog.decode("")));
			if (callback != null)
				callback.onFailure(0, MR.getStringByName(context, NPStringFog.decode("")));
			return;
		}
		GsdRequest request = new ParamsRequest(1, url, new CallbackResponseListener(true, callback),
		        new CallbackErrorListener(callback), params);
		// 20 seconds becomes 20000 ms for the timeout; 0 retries and a backoff multiplier of 1
		// mean one attempt only.
		request.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20), 0, 1f));
		// A String requester is used as the tag itself; any other object is tagged by its class's
		// simple name, so instances of one class share a tag.
		request.setTag((requester instanceof String) ? (String) requester : requester.getClass().getSimpleName());
		RequestManager.getInstance(context).getRequestQueue().add(request);
	}

	/**
	 * Empty or null input returns early. If the charset is rejected, the exception is printed and
	 * null is returned.
	 */
	private static String urlEncode(String str)
	{
		if (TextUtils.isEmpty(str))
		{
			return NPStringFog.decode("");
		}
		String resultUrlEncode = null;
		try
		{
			resultUrlEncode = URLEncoder.encode(str, NPStringFog.decode(""));
		}
		catch (UnsupportedEncodingException e)
		{

			e.printStackTrace();
		}
		return resultUrlEncode;
	}

	private static String buildQueryString(Map rmap, boolean urlEncode)
	{
		StringBuffer sb = new StringBuffer();
		int i = 0;
		// Iteration follows the map's own order, not insertion order. Each value is cast to
		// String, so a non-String value throws ClassCastException.
		for (String key : (Set<String>) rmap.keySet())
		{
			if (i > 0)
				sb.append(NPStringFog.decode(""));
			// values are always encoded; the flag is not consulted
			String value = urlEncode((String) rmap.get(key));
			sb.append(key + NPStringFog.decode("") + value);
			i++;
		}
		// A trailing string is appended even when the map is empty.
		sb.append(NPStringFog.decode(""));
		return sb.toString();
	}

	public static void post(Context ctxt, String requestSubUrl,
	        Map bodymap, ApiCallback listener)
	{
		// Uses one fixed tag for every call made through this method.
		postForm(NPStringFog.decode(""), ctxt, requestSubUrl, bodymap, listener);
	}

	public static void postForm(Object requester, Context ctxt, String requestSubUrl,
	        Map bodymap, final ApiCallback listener)
	{
		// A null or empty map becomes a new empty map so buildQueryString never sees null.
		if (bodymap == null || bodymap.size() == 0)
		{
			bodymap = new HashMap();
		}

		// Parameters go into the URL, not a request body.
		requestSubUrl += NPStringFog.decode("") + buildQueryString(bodymap, true);
		LogUtil.d(NPStringFog.decode(""), NPStringFog.decode(""));
		if (!HashUtil.isNetworkAvailable(ctxt))
		{
			ToastUtil.ToastShort(ctxt, MR.getStringByName(ctxt, NPStringFog.decode("")));
			// Only the offline path checks the listener for null; the queued request's listeners
			// receive it as passed.
			if (listener != null)
				listener.onError(0, MR.getStringByName(ctxt, NPStringFog.decode("")));
			return;
		}
		TaggedRequest json2ObjectRequest = new TaggedRequest(1, requestSubUrl,
		        new ApiResponseListener(listener), new ErrorCallbackAdapter(listener));
		json2ObjectRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20), 0, 1f));
		String requestTag = requester instanceof String ? (String) requester
		        : requester.getClass().getSimpleName();
		LogUtil.e(NPStringFog.decode(""), new StringBuilder(NPStringFog.decode("")).append(requestTag).toString());
		json2ObjectRequest.setTag(requestTag);
		RequestManager.getInstance(ctxt).addRequest(json2ObjectRequest);
	}
}
