/*
 * Sends a body by HTTP POST and maps the response code to a PostResult status. postString encodes
 * the payload, optionally gzips it, then encrypts it through configureRequest. postWithRetry sends
 * the given bytes unchanged through configureRawRequest and derives the token key from its version
 * number. Both loop up to the retry count, re-posting the same request object. The static
 * sslTrustManager is shared by both paths and built lazily the first time a request is configured.
 */
package cn.jiguang.cache;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.crypto.CryptoUtils;
import cn.jiguang.util.AesCipher;
import cn.jiguang.device.DeviceInfo;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.net.HttpRequest;
import cn.jiguang.net.HttpResponse;
import cn.jiguang.net.HttpUtils;
import cn.jiguang.net.SSLTrustManager;
import cn.jiguang.util2.IoUtils;
import cn.jiguang.util2.StringUtils2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import obfuse.NPStringFog;

public class RequestSender {
   /**
    * Built once from the decoded trust input and reused for later requests. It stays null if that
    * input is empty or construction throws, and the next configuration then tries again.
    */
   public static SSLTrustManager sslTrustManager;

    /**
     * retries is the maximum number of posts. With 0 or less, no request is sent and the -2 result
     * after the loop is returned at once.
     */
    public static PostResult postWithRetry(Context context, String url, byte[] rawBody, int pushProtocolVersion, int retries, int dataType) {
        try {
            HttpRequest request = new HttpRequest(url);
            configureRawRequest(request, context, rawBody, pushProtocolVersion, dataType);
            while (retries > 0) {
                retries--;
                HttpResponse response = HttpUtils.httpPost(context, request);
                int responseCode = response.getResponseCode();
                LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + responseCode + NPStringFog.decode("") + retries);
                // Each of the following returns with the response body. 200 gives 0. 401 gives -3.
                // 404, 410, 429 and other codes of 500 or above except 503 give -1. 503 and any
                // other code below 500 give -2.
                if (responseCode == 200) {
                    return new PostResult(0, response.getResponseBody());
                }
                if (responseCode == 401) {
                    return new PostResult(-3, response.getResponseBody());
                }
                if (responseCode == 404 || responseCode == 410 || responseCode == 429) {
                    return new PostResult(-1, response.getResponseBody());
                }
                if (responseCode == 503) {
                    return new PostResult(-2, response.getResponseBody());
                }
                // 3005 is the only code that triggers another attempt
                if (responseCode == 3005) {
                    continue;
                } else if (responseCode >= 500) {
                    return new PostResult(-1, response.getResponseBody());
                } else {
                    return new PostResult(-2, response.getResponseBody());
                }
            }
            // Reached only when every attempt answered 3005, or when no attempt was made.
            return new PostResult(-2, NPStringFog.decode(""));
        } catch (AssertionError error) {
            // Any throwable from configuration or posting ends the call with -2 and its message
            // appended to a decoded prefix. Nothing propagates to the caller.
            return new PostResult(-2, NPStringFog.decode("") + error.getMessage());
        } catch (Exception e) {
            return new PostResult(-2, NPStringFog.decode("") + e.getMessage());
        } catch (Throwable t) {
            return new PostResult(-2, NPStringFog.decode("") + t.getMessage());
        }
    }

    public static PostResult postString(String url, String payload, Context context, boolean compress, int retries, int type) {
        try {
            byte[] rawBytes;
            try {
                // A failed encoding returns -2 before any network work starts.
                rawBytes = payload.getBytes(NPStringFog.decode(""));
            } catch (UnsupportedEncodingException e) {
                return new PostResult(-2, NPStringFog.decode("") + e.getMessage());
            }
            byte[] body;
            try {
                // Compression runs before encryption in configureRequest, so when compress is true
                // the server receives encrypted gzip data.
                body = compress ? IoUtils.gzipCompress(rawBytes) : rawBytes;
            } catch (IOException e2) {
                return new PostResult(-2, NPStringFog.decode("") + e2.getMessage());
            }
            HttpRequest request = new HttpRequest(url);
            // Cipher exceptions thrown while configuring are caught by the outer catch and become
            // -2.
            configureRequest(request, context, body, type);
            while (retries > 0) {
                retries--;
                HttpResponse response = HttpUtils.httpPost(context, request);
                int responseCode = response.getResponseCode();
                LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + responseCode + NPStringFog.decode("") + retries);
                if (responseCode == 200) {
                    return new PostResult(0, response.getResponseBody());
                }
                if (responseCode == 401) {
                    return new PostResult(-3, response.getResponseBody());
                }
                if (responseCode == 404 || responseCode == 410 || responseCode == 429) {
                    return new PostResult(-1, response.getResponseBody());
                }
                if (responseCode == 503) {
                    return new PostResult(-2, response.getResponseBody());
                }
                // 3005 is the only code that triggers another attempt
                if (responseCode == 3005) {
                    continue;
                } else if (responseCode >= 500) {
                    return new PostResult(-1, response.getResponseBody());
                } else {
                    return new PostResult(-2, response.getResponseBody());
                }
            }
            return new PostResult(-2, NPStringFog.decode(""));
        } catch (AssertionError error) {
            return new PostResult(-2, NPStringFog.decode("") + error.getMessage());
        } catch (Exception e) {
            return new PostResult(-2, NPStringFog.decode("") + e.getMessage());
        } catch (Throwable t) {
            return new PostResult(-2, NPStringFog.decode("") + t.getMessage());
        }
    }

    private static void configureRequest(HttpRequest request, Context context, byte[] body, int type) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Connect and read timeouts are 30 seconds each, given in milliseconds.
        request.setConnectTimeout(30000);
        request.setReadTimeout(30000);
        request.setDoOutPut(true);
        request.setDoInPut(true);
        request.setUseCaches(false);
        // A fresh seed is drawn for each request and turned into a key string. That same string
        // encrypts the body and feeds the token builder, so the body and the auth header stay
        // paired.
        String protocolVersion = CryptoUtils.deriveKey(CryptoUtils.nextKeySeed());
        // Types 2 and 3 select one decoded cipher argument, and every other type selects the
        // other.
        byte[] encryptedBody = AesCipher.crypt(body, protocolVersion, type != 2 && type != 3 ? NPStringFog.decode("") : NPStringFog.decode(""), true);
        request.setBody(encryptedBody);
        // The length header uses the ciphertext length, because the encrypted bytes are what is
        // sent.
        request.setRequestProperty(NPStringFog.decode(""), String.valueOf(encryptedBody.length));
        request.setNeedRetryIfHttpsFailed(true);
        if (sslTrustManager == null) {
            try {
                String trustInput = NPStringFog.decode("");
                if (!TextUtils.isEmpty(trustInput)) {
                    sslTrustManager = new SSLTrustManager(trustInput);
                }
            } catch (Throwable ignored) {
            }
        }
        if (sslTrustManager != null) {
            request.setSslTrustManager(sslTrustManager);
        }
        request.setRequestProperty(NPStringFog.decode(""), "");
        request.setRequestProperty(NPStringFog.decode(""), "");
        request.setRequestProperty(NPStringFog.decode(""), DeviceInfo.getDeviceHeader(context));
        String headerName;
        String headerValue;
        // Types 2 and 3 expect a gzipped response, also read the error stream, and add one fixed
        // header. Type 3 adds a second header and uses the extended token.
        if (type == 2 || type == 3) {
            request.setHaveRspData(true);
            request.setRspDatazip(true);
            request.setNeedErrorInput(true);
            request.setRequestProperty(NPStringFog.decode(""), "");
            if (type == 3) {
                request.setRequestProperty(NPStringFog.decode(""), "");
                headerValue = ReportCache.buildExtendedToken(protocolVersion);
            } else {
                headerValue = ReportCache.buildToken(protocolVersion);
            }
            headerName = NPStringFog.decode("");
        } else {
            request.setHaveRspData(false);
            request.setRspDatazip(false);
            // Other types expect no response data. Their token uses the hex digest of the
            // encrypted body, so it can only be computed after encryption.
            String cachedToken = ReportCache.buildAuthToken(context, StringUtils2.digestHex(encryptedBody), protocolVersion);
            headerName = NPStringFog.decode("");
            headerValue = NPStringFog.decode("") + cachedToken;
        }
        request.setRequestProperty(headerName, headerValue);
        request.setRequestProperty(NPStringFog.decode(""), "");
    }

    /**
     * tag is used as the key seed directly, and the body is attached without encryption or
     * compression.
     */
    private static void configureRawRequest(HttpRequest request, Context context, byte[] rawBody, int tag, int dataType) {
        request.setConnectTimeout(30000);
        request.setReadTimeout(30000);
        request.setDoOutPut(true);
        request.setDoInPut(true);
        request.setUseCaches(false);
        request.setBody(rawBody);
        request.setRequestProperty(NPStringFog.decode(""), String.valueOf(rawBody.length));
        request.setNeedRetryIfHttpsFailed(true);
        if (sslTrustManager == null) {
            try {
                String trustInput = NPStringFog.decode("");
                if (!TextUtils.isEmpty(trustInput)) {
                    sslTrustManager = new SSLTrustManager(trustInput);
                }
            } catch (Throwable ignored) {
            }
        }
        if (sslTrustManager != null) {
            request.setSslTrustManager(sslTrustManager);
        }
        request.setRequestProperty(NPStringFog.decode(""), "");
        request.setRequestProperty(NPStringFog.decode(""), "");
        request.setRequestProperty(NPStringFog.decode(""), DeviceInfo.getDeviceHeader(context));
        request.setRequestProperty(NPStringFog.decode(""), "");
        // Unlike configureRequest, the key comes from the caller's tag rather than a fresh seed.
        // The same tag therefore always yields the same key string.
        String headerToken = CryptoUtils.deriveKey(tag);
        String headerName;
        String headerValue;
        // Only dataType 2 takes the response-data path with the plain token. Every other value,
        // including 3, uses the digest-based auth token.
        if (dataType == 2) {
            request.setHaveRspData(true);
            request.setRspDatazip(true);
            request.setNeedErrorInput(true);
            request.setRequestProperty(NPStringFog.decode(""), "");
            headerValue = ReportCache.buildToken(headerToken);
            headerName = NPStringFog.decode("");
        } else {
            request.setHaveRspData(false);
            request.setRspDatazip(false);
            // The digest covers rawBody exactly as sent, so the token matches the bytes on the
            // wire.
            String cachedToken = ReportCache.buildAuthToken(context, StringUtils2.digestHex(rawBody), headerToken);
            headerName = NPStringFog.decode("");
            headerValue = NPStringFog.decode("") + cachedToken;
        }
        request.setRequestProperty(headerName, headerValue);
    }
}
