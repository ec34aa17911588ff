/*
 * Drives a phone-number verification request over mobile data and reports the result to a
 * ResultCallback. A lazily created singleton is set up with init and then started with verify. If
 * mobile is the connected network, verify posts at once; otherwise NetworkUtil.connect runs first,
 * and routeCallback then runs requestAuth on the granted Network. requestAuth encrypts a timestamp
 * payload with a fresh random key, RSA-wraps that key, signs the fields with HMAC-SHA1 using the
 * secret, POSTs them and parses the reply with AuthResponse. A 30002 reply lists further URLs,
 * which are fetched on a five-thread pool. aesKey is a shared field that each requestAuth call
 * replaces.
 */
package cn.jiguang.verifysdk.net.auth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

import cn.jiguang.verifysdk.crypto.CryptoUtil;
import cn.jiguang.verifysdk.crypto.ResultCallback;
import cn.jiguang.verifysdk.crypto.RouteCallback;
import cn.jiguang.verifysdk.crypto.NetworkUtil;
import cn.jiguang.verifysdk.crypto.RsaEncrypt;
import cn.jiguang.verifysdk.crypto.Sha1;
import cn.jiguang.verifysdk.crypto2.DeviceInfo;
import cn.jiguang.verifysdk.crypto2.HttpRequest;
import cn.jiguang.verifysdk.crypto2.HttpResponse;
import cn.jiguang.verifysdk.crypto2.HttpUtils;
import cn.jiguang.verifysdk.crypto2.Logger;
import cn.jiguang.verifysdk.net.auth.response.AuthResponse;

import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import obfuse.NPStringFog;

public class VerifyRequester {
    /**
     * Created lazily by getInstance under a class lock.
     */
    private static VerifyRequester instance = null;
    /**
     * Runs follow-up requests for 30002 replies; verify replaces it with a new pool once it has
     * been shut down.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(5);
    private Context context;
    /**
     * Set by each verify call and read by both callbacks and requestAuth; when it is null, results
     * are dropped.
     */
    private ResultCallback listener;
    private String appKey;
    private String secret;
    /**
     * Key from the latest requestAuth call; replies, including those handled by verifyCallback,
     * are decrypted with whatever key this field holds at that moment.
     */
    private String aesKey;
    /**
     * Handles the first request when mobile is not yet the connected network. On error it tells
     * the listener; on success it posts the auth request on the given Network. In both cases it
     * then unregisters the Lollipop network callback, which releases the cellular request.
     */
    private RouteCallback routeCallback = new RouteCallback() {
        @Override
        public void onError(int code, String msg, ConnectivityManager.NetworkCallback mNetworkCallBack) {
            Logger.trace(NPStringFog.decode(""), msg);
            if (listener != null) {
                listener.onFailure(code, NPStringFog.decode("") + msg);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (null != mNetworkCallBack) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(NPStringFog.decode(""));
                    if (null != connectivityManager) {
                        connectivityManager.unregisterNetworkCallback(mNetworkCallBack);
                    }
                }
            }
        }

        @Override
        public void onConnected(Network network, String url, ConnectivityManager.NetworkCallback mNetworkCallBack) {
            // requestAuth runs synchronously here, so the network callback is unregistered only
            // after the whole HTTP exchange has finished.
            requestAuth(network, url);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (null != mNetworkCallBack) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(NPStringFog.decode(""));
                    if (null != connectivityManager) {
                        connectivityManager.unregisterNetworkCallback(mNetworkCallBack);
                    }
                }
            }
        }
    };
    /**
     * Handles the follow-up URLs from a 30002 reply: it sends a plain GET on the granted Network
     * and parses the body with the current aesKey. Errors are only logged and never passed to the
     * listener.
     */
    private RouteCallback verifyCallback = new RouteCallback() {
        @Override
        public void onError(int code, String msg, ConnectivityManager.NetworkCallback mNetworkCallBack) {
            Logger.trace(NPStringFog.decode(""), NPStringFog.decode("") + msg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (null != mNetworkCallBack) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(NPStringFog.decode(""));
                    if (null != connectivityManager) {
                        connectivityManager.unregisterNetworkCallback(mNetworkCallBack);
                    }
                }
            }
        }

        @Override
        public void onConnected(Network network, final String url, ConnectivityManager.NetworkCallback mNetworkCallBack) {
            HttpRequest request = new HttpRequest(url);
            request.setNetwork(network);
            HttpResponse response = HttpUtils.get(request);

            int code = response.getCode();
            String content = response.getBody();
            // Non-200 responses and non-zero result codes are ignored here; only a zero result
            // reaches the listener.
            if (code == 200) {
                Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + content);
                final AuthResponse authResponse = new AuthResponse();
                authResponse.parseResponse(content, aesKey);

                if (authResponse.getResultCode() == 0) {
                    if (listener != null) {
                        listener.onSuccess(authResponse.getResultCode(), authResponse.getPhone(), authResponse.getToken(), authResponse.getOperator());
                    }
                    // shutdown stops the pool from accepting new tasks, but tasks already
                    // submitted still run; verify creates a fresh pool on its next call.
                    if (!executor.isShutdown()) {
                        executor.shutdown();
                    }
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (null != mNetworkCallBack) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(NPStringFog.decode(""));
                    if (null != connectivityManager) {
                        connectivityManager.unregisterNetworkCallback(mNetworkCallBack);
                    }
                }
            }
        }
    };

    private VerifyRequester() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static VerifyRequester getInstance() {
        if (instance == null) {
            synchronized (VerifyRequester.class) {
                if (instance == null) {
                    instance = new VerifyRequester();
                }
            }
        }
        return instance;
    }

    /**
     * Builds and POSTs one signed auth request to url, bound to network when it is non-null. Code
     * 0 goes to onSuccess, 30002 fans out to the returned URLs, and other codes or non-200
     * statuses go to onFailure. Runs on the calling thread, which may be the caller of verify, a
     * pool thread or a system network-callback thread.
     */
    private void requestAuth(Network network, final String url) {
        // 生成密钥
        aesKey = CryptoUtil.randomKey(null);
        long timestamp = System.currentTimeMillis();
        String timestampStr = String.valueOf(timestamp);

        // The payload wraps the millisecond timestamp. If encryption fails, encryptData is null,
        // and string concatenation later inserts it as the text "null".
        String encryptData = CryptoUtil.encrypt(NPStringFog.decode("") + timestampStr + NPStringFog.decode(""), aesKey);
        String encryptKey = NPStringFog.decode("");

        try {
            String publicKeyStr = NPStringFog.decode("");
            PublicKey publicKey = RsaEncrypt.parsePublicKey(publicKeyStr);
            // The random key is RSA-encrypted to hex so the server can recover it and decrypt the
            // payload. If this fails, encryptKey keeps its initial value and the request is still
            // sent.
            encryptKey = RsaEncrypt.encryptToHex(aesKey, (RSAPublicKey) publicKey);
        } catch (Throwable e) {
            Logger.trace(NPStringFog.decode(""), e.getMessage());
        }

        // The signature input joins appKey, encryptKey and encryptData with fixed pieces in a set
        // order; the receiver has to rebuild the same string, so reordering any piece changes the
        // signature.
        String signSrc = appKey + NPStringFog.decode("") + NPStringFog.decode("") + encryptKey + encryptData + NPStringFog.decode("");

        // secret comes from init, so init must run before verify.
        byte[] bytes = Sha1.hmacSha1(signSrc, secret);

        String sign = Sha1.toHex(bytes);

        HttpRequest request = new HttpRequest(url);
        request.setNetwork(network);
        // Both the connect and read timeouts are 20 seconds, expressed in milliseconds.
        request.setConnectTimeout(20 * 1000);
        request.setReadTimeout(20 * 1000);
        request.putHeader(NPStringFog.decode(""), "");

        // The form body carries the same appKey, encryptKey and encryptData that were signed,
        // followed by the hex signature.
        StringBuilder sb = new StringBuilder();
        sb.append(NPStringFog.decode(""));
        sb.append(this.appKey);
        sb.append(NPStringFog.decode("")).append(NPStringFog.decode(""));
        sb.append(NPStringFog.decode("")).append(NPStringFog.decode(""));
        sb.append(NPStringFog.decode(""));
        sb.append(encryptKey);
        sb.append(NPStringFog.decode(""));
        sb.append(encryptData);
        sb.append(NPStringFog.decode("")).append(NPStringFog.decode(""));
        sb.append(NPStringFog.decode(""));
        sb.append(sign);

        String data = sb.toString();

        HttpResponse response = HttpUtils.post(request, data, null);

        int code = response.getCode();
        String content = response.getBody();
        if (code == 200) {
            Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + content);
            final AuthResponse authResponse = new AuthResponse();
            // The reply is decrypted with the key generated at the start of this call.
            authResponse.parseResponse(content, aesKey);

            if (authResponse.getResultCode() == 0) {
                if (listener != null) {
                    listener.onSuccess(authResponse.getResultCode(), authResponse.getPhone(), authResponse.getToken(), authResponse.getOperator());
                }
            } else {
                // For 30002, each returned string becomes a pool task. A task posts directly if
                // mobile is the connected network; otherwise it routes through NetworkUtil.connect
                // with verifyCallback.
                if (authResponse.getResultCode() == 30002) {
                    ArrayList<String> numberArray = authResponse.getNumbers();
                    for (int i = 0; i < numberArray.size(); i++) {
                        final String numberUrl = numberArray.get(i);
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (DeviceInfo.isMobileConnected(context)) {
                                        // Recursive call on a pool thread; it replaces aesKey and
                                        // can fan out again on another 30002.
                                        requestAuth(null, numberUrl);
                                    } else {
                                        NetworkUtil.connect(context, numberUrl, verifyCallback);
                                    }
                                } catch (Throwable t) {
                                    if (listener != null) {
                                        // Any exception thrown by a task is reported with code
                                        // 30002.
                                        listener.onFailure(30002, NPStringFog.decode("") + t.getMessage());
                                    }
                                }
                            }
                        });
                    }
                } else {
                    if (listener != null) {
                        // For other result codes, the token field is passed as the failure
                        // message.
                        listener.onFailure(authResponse.getResultCode(), authResponse.getToken());
                    }
                }
            }
        } else {
            if (listener != null) {
                // For a non-200 status, the HTTP code and the raw body are passed to onFailure.
                listener.onFailure(code, content);
            }
        }
    }

    /**
     * Must be called before verify; context is later used for system services and the network
     * checks.
     */
    public void init(Context context, String appKey, String secret) {
        this.context = context;
        this.appKey = appKey;
        this.secret = secret;
    }

    /**
     * Stores the listener and restarts the executor if an earlier success shut it down. With
     * mobile data disabled, it fails at once with -10001. Otherwise it posts directly when mobile
     * is connected, or routes first through NetworkUtil.connect and routeCallback. The direct path
     * does its network I/O on the caller's thread.
     */
    public void verify(final ResultCallback listener) {
        this.listener = listener;
        if (executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(5);
        }
        if (DeviceInfo.isMobileDataEnabled(context, false)) {
            if (DeviceInfo.isMobileConnected(context)) {
                requestAuth(null, NPStringFog.decode(""));
            } else {
                NetworkUtil.connect(context, NPStringFog.decode(""), routeCallback);
            }
        } else {
            if (listener != null) {
                listener.onFailure(-10001, NPStringFog.decode(""));
            }
        }
    }
}
