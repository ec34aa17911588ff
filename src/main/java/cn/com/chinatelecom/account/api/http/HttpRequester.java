/*
 * Performs one HTTP or HTTPS exchange, follows temporary redirects and turns each outcome into a
 * RequestResult. request picks the HTTPS or plain path by URL scheme. Both paths open a connection
 * through the base class and read a 200 body line by line; on a 302 they re-enter request with the
 * URL taken from a response header. The RequestConfig is shared and changed across these recursive
 * hops: its redirect counter grows, and SNI is turned off after the first redirect. Every outcome,
 * success or error, is also appended to EntryManager under config.cacheKey.
 */
package cn.com.chinatelecom.account.api.http;

import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.crypto.XorDecoder;
import cn.com.chinatelecom.account.api.report.EntryManager;
import cn.com.chinatelecom.account.api.report.ErrorCodes;
import cn.com.chinatelecom.account.api.report.NetworkUtils;
import cn.com.chinatelecom.account.api.report.ResponseParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

import obfuse.NPStringFog;

/**
 * HTTP 请求器
 * 负责实际的 HTTP 请求执行和重定向跟随
 */
public final class HttpRequester extends BaseHttpClient {
	private static final String TAG = "";

	public HttpRequester(Context context) {
		super(context);
	}

	/**
	 * 重写父类方法
	 */
	@Override
	public RequestResult request(String url, String channelStr, int getRoute, RequestConfig config) {
		// Choosing the scheme here, rather than inside each path, lets a redirect target switch
		// between HTTPS and HTTP on the next hop.
		if (isHttpsUrl(url)) {
			return requestHttps(url, channelStr, getRoute, config);
		} else {
			return requestHttp(url,channelStr, getRoute, config);
		}
	}

	/**
	 * 执行 HTTPS 请求
	 */
	public RequestResult requestHttps(String url, String channelStr, int getRoute, RequestConfig config) {
		HttpsURLConnection connection;
		InputStream iStream = null;
		BufferedReader buffReader = null;
		final RequestResult ret = new RequestResult();
		boolean isCanUseSni = false;

		try {
			boolean isMoblie = NetworkUtils.isMobileNetwork(appContext);
			// When canUseSni approves the configured resolved IP, the request goes to that IP
			// instead of the host name. The flag is kept so the exception handlers below know this
			// path was taken.
			isCanUseSni = canUseSni(config.useSni, config.resolvedIp);

			if (isCanUseSni) {
				// String.replace swaps every literal occurrence of config.host, so a host name
				// repeated in the path or query is replaced too.
				url = url.replace(config.host, config.resolvedIp);
			}
			// Route binding happens only on a redirected hop (redirectCount above zero), when the
			// device is not on mobile data and runs below Lollipop. The first request, and any
			// request on newer systems, skips it.
			if (config.redirectCount > 0 && !isMoblie && !isLollipopOrNewer()) {
				bindHostRoute(appContext, url);
			}

			connection = openHttpsConnection(url, channelStr, getRoute, config);

			// getResponseCode performs the actual exchange, so network failures surface here as
			// the exceptions caught below.
			int code = connection.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				iStream = connection.getInputStream();
				StringBuilder sb = new StringBuilder();
				String line;
				buffReader = new BufferedReader(new InputStreamReader(iStream));
				// readLine strips line terminators, so each line is re-joined with a decoded
				// separator. The body text therefore uses that separator, not the server's own
				// line endings.
				while ((line = buffReader.readLine()) != null) {
					sb.append(line).append(NPStringFog.decode(""));
				}
				// A statusCode of 0 marks success; the error paths never assign statusCode.
				ret.statusCode = 0;
				ret.body = sb.toString();
				EntryManager.appendResponse(config.cacheKey, ret.body, null);

				// Header parsing may return null, in which case fromCache, signature and the
				// entry's action stay unset.
				HeaderInfo header = ResponseParser.parseHeaders(appContext, connection, true);
				if (header != null) {
					ret.fromCache = header.valid;
					ret.signature = header.ticket;
					EntryManager.getOrCreateEntry(config.cacheKey).setAction(header.redirectUrl);
				}
			} else if (code == HttpsURLConnection.HTTP_MOVED_TEMP) {
				// The counter lives in the shared config, so the limit covers the whole chain. If
				// it starts at 0, ten redirects are followed (count 0 through 9 before the
				// increment), and the eleventh 302, seen with count 10, ends in error 80001.
				if (config.redirectCount < 10) {
					config.redirectCount++;
					// After a redirect the new URL may name a different host, so the resolved-IP
					// substitution is turned off for all later hops.
					config.useSni = false;
					String newUrl = connection.getHeaderField(NPStringFog.decode(""));
					HeaderInfo header = ResponseParser.parseHeaderInfo(connection);
					EntryManager.getOrCreateEntry(config.cacheKey).setAction(header.redirectUrl);
					// last is 1 only when the parsed cookie is non-empty and differs from a fixed
					// decoded value, otherwise 0. It becomes the getRoute argument of the next
					// hop.
					int last =  !TextUtils.isEmpty(header.cookie) ? (!header.cookie.equals(NPStringFog.decode("")) ? 1 : 0) : 0;
					CtAuth.info(TAG,NPStringFog.decode("") + last);
					// The follow-up call passes no channel string and its result is returned
					// directly. The finally block still runs, but no stream was opened on this
					// path.
					return request(newUrl,null,last,config);
				} else {
					// At the limit, error 80001 is recorded in both the result body and the cache
					// entry instead of following again.
					ret.body = ErrorCodes.build(80001, XorDecoder.xorDecode(ErrorCodes.REDIRECT_LIMIT) + NPStringFog.decode(""));
					EntryManager.appendResponse(config.cacheKey, ret.body, NPStringFog.decode(""));
				}
			} else {
				// Any status other than 200 or 302, for example 404, becomes error 80002 carrying
				// config.originalUrl and the code, not the possibly IP-substituted URL.
				String detail = NPStringFog.decode("") + code;
				ret.body = ErrorCodes.build(80002, XorDecoder.xorDecode(ErrorCodes.BAD_STATUS) + NPStringFog.decode("") + config.originalUrl + NPStringFog.decode("") + code);
				EntryManager.appendResponse(config.cacheKey, ret.body, detail);
				CtAuth.info(TAG, detail);
			}
			return ret;
		} catch (SocketTimeoutException e) {
			// Failures on the resolved-IP path are flagged cacheable unless config.noCache is set;
			// a failure on the ordinary host path never sets the flag.
			if (!config.noCache && isCanUseSni) {
				ret.cacheable = true;
			}
			ret.body = ErrorCodes.build(80005, XorDecoder.xorDecode(ErrorCodes.TIMEOUT) + NPStringFog.decode("") + config.originalUrl + NPStringFog.decode("") + e.getMessage());
			EntryManager.appendResponse(config.cacheKey, ret.body, NPStringFog.decode("") + e.getMessage());
			CtAuth.warn(TAG, NPStringFog.decode("") + config.originalUrl + NPStringFog.decode("") + e.getMessage(), e);
		} catch (UnknownHostException e) {
			if (!config.noCache && isCanUseSni) {
				ret.cacheable = true;
			}
			ret.body = ErrorCodes.build(80006, XorDecoder.xorDecode(ErrorCodes.UNKNOWN_HOST) + NPStringFog.decode("") + config.originalUrl + NPStringFog.decode("") + e.getMessage());
			EntryManager.appendResponse(config.cacheKey, ret.body, NPStringFog.decode("") + e.getMessage());
			CtAuth.warn(TAG, NPStringFog.decode("") + config.originalUrl + NPStringFog.decode("") + e.getMessage(), e);
		} catch (IOException e) {
			if (!config.noCache && isCanUseSni) {
				ret.cacheable = true;
			}
			ret.body = ErrorCodes.build(80007, XorDecoder.xorDecode(ErrorCodes.IO_FAILURE) + NPStringFog.decode("") + config.originalUrl + NPStringFog.decode("") + e.getMessage());
			EntryManager.appendResponse(config.cacheKey, ret.body, NPStringFog.decode("") + e.getMessage());
			CtAuth.warn(TAG, NPStringFog.decode("") + config.originalUrl + NPStringFog.decode("") + e.getMessage(), e);
		} catch (Throwable tr) {
			if (!config.noCache && isCanUseSni) {
				ret.cacheable = true;
			}
			ret.body = ErrorCodes.build(80001, XorDecoder.xorDecode(ErrorCodes.REDIRECT_LIMIT) + NPStringFog.decode("") + config.originalUrl + NPStringFog.decode("") + tr.getMessage());
			EntryManager.appendResponse(config.cacheKey, ret.body, NPStringFog.decode("") + tr.getMessage());
			CtAuth.warn(TAG, NPStringFog.decode("") + config.originalUrl + NPStringFog.decode("") + tr.getMessage(), tr);
		} finally {
			// The reader is closed before the underlying stream. A close failure is only printed,
			// so it cannot replace the result being returned.
			try {
				if (buffReader != null) {
					buffReader.close();
				}
				if (iStream != null) {
					iStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Reached only after one of the exception handlers has filled in ret.
		return ret;
	}

	/**
	 * 执行 HTTP 请求
	 */
	public RequestResult requestHttp(String url, String channelStr, int getRoute, RequestConfig config) {
		HttpURLConnection connection;
		InputStream iStream = null;
		BufferedReader buffReader = null;
		final RequestResult ret = new RequestResult();

		try {
			// The plain HTTP path skips IP substitution and route binding and opens the connection
			// directly.
			connection = openHttpConnection(url, channelStr, getRoute, config);

			int code = connection.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				iStream = connection.getInputStream();
				StringBuilder sb = new StringBuilder();
				String line;
				buffReader = new BufferedReader(new InputStreamReader(iStream));
				while ((line = buffReader.readLine()) != null) {
					sb.append(line).append(NPStringFog.decode(""));
				}
				ret.statusCode = 0;
				ret.body = sb.toString();
				EntryManager.appendResponse(config.cacheKey, ret.body, null);

				HeaderInfo header = ResponseParser.parseHeaders(appContext, connection, true);
				if (header != null) {
					ret.fromCache = header.valid;
					ret.signature = header.ticket;
					EntryManager.getOrCreateEntry(config.cacheKey).setAction(header.redirectUrl);
				}
			} else if (code == HttpsURLConnection.HTTP_MOVED_TEMP) {
				// This is the same shared limit as on the HTTPS path, because hops can pass
				// between the two methods through request.
				if (config.redirectCount < 10) {
					config.redirectCount++;
					config.useSni = false;
					String newUrl = connection.getHeaderField(NPStringFog.decode(""));
					HeaderInfo header = ResponseParser.parseHeaderInfo(connection);
					EntryManager.getOrCreateEntry(config.cacheKey).setAction(header.redirectUrl);
					int last =  !TextUtils.isEmpty(header.cookie) ? (!header.cookie.equals(NPStringFog.decode("")) ? 1 : 0) : 0;
					CtAuth.info(TAG,NPStringFog.decode("") + last);
					// Re-entering request sends the redirect target to requestHttps if its scheme
					// is HTTPS.
					return request(newUrl,null,last,config);
				} else {
					ret.body = ErrorCodes.build(80001, XorDecoder.xorDecode(ErrorCodes.REDIRECT_LIMIT) + NPStringFog.decode(""));
					EntryManager.appendResponse(config.cacheKey, ret.body, NPStringFog.decode(""));
				}
			} else {
				ret.body = ErrorCodes.build(80002, XorDecoder.xorDecode(ErrorCodes.BAD_STATUS) + NPStringFog.decode("") + config.originalUrl + NPStringFog.decode("") + code);
				EntryManager.appendResponse(config.cacheKey, ret.body, NPStringFog.decode("") + code);
				CtAuth.info(TAG, NPStringFog.decode("") + code);
			}
			return ret;
		} catch (SocketTimeoutException e) {
			// Unlike the HTTPS path, errors here never set cacheable, because no resolved IP is
			// used on this path.
			ret.body = ErrorCodes.build(80005, XorDecoder.xorDecode(ErrorCodes.TIMEOUT) + NPStringFog.decode("") + config.originalUrl + NPStringFog.decode("") + e.getMessage());
			CtAuth.warn(TAG, NPStringFog.decode("") + config.originalUrl + NPStringFog.decode("") + e.getMessage(), e);
			EntryManager.appendResponse(config.cacheKey, ret.body, NPStringFog.decode("") + e.getMessage());
		} catch (UnknownHostException e) {
			ret.body = ErrorCodes.build(80006, XorDecoder.xorDecode(ErrorCodes.UNKNOWN_HOST) + NPStringFog.decode("") + config.originalUrl + NPStringFog.decode("") + e.getMessage());
			CtAuth.warn(TAG, NPStringFog.decode("") + config.originalUrl + NPStringFog.decode("") + e.getMessage(), e);
			EntryManager.appendResponse(config.cacheKey, ret.body, NPStringFog.decode("") + e.getMessage());
		} catch (IOException e) {
			ret.body = ErrorCodes.build(80007, XorDecoder.xorDecode(ErrorCodes.IO_FAILURE) + NPStringFog.decode("") + config.originalUrl + NPStringFog.decode("") + e.getMessage());
			CtAuth.warn(TAG, NPStringFog.decode("") + config.originalUrl + NPStringFog.decode("") + e.getMessage(), e);
			EntryManager.appendResponse(config.cacheKey, ret.body, NPStringFog.decode("") + e.getMessage());
		} catch (Throwable tr) {
			ret.body = ErrorCodes.build(80001, XorDecoder.xorDecode(ErrorCodes.REDIRECT_LIMIT) + NPStringFog.decode("") + config.originalUrl + NPStringFog.decode("") + tr.getMessage());
			CtAuth.warn(TAG, NPStringFog.decode("") + config.originalUrl + NPStringFog.decode("") + tr.getMessage(), tr);
			EntryManager.appendResponse(config.cacheKey, ret.body, NPStringFog.decode("") + tr.getMessage());
		} finally {
			try {
				if (buffReader != null) {
					buffReader.close();
				}
				if (iStream != null) {
					iStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached only after an exception handler has run.
		return ret;
	}
}
