/*
 * Obtains an access code and access token through a chain of network calls. requestWithParam makes
 * a random nonce and sends it, with the caller's parameter, to a login-URL service. The URL that
 * service returns is fetched over a cellular network requested from ConnectivityManager, and the
 * reply's encrypted field is decrypted with the nonce as key before both values go to the
 * listener. Every failure except the first transport exception calls listener.onGetAccessCodeFail
 * and then sendDailyRequest, which reports the error and device identifiers. The nonce, loginParam
 * and retryCount fields carry state between these asynchronous steps, so initialize must run
 * first, and overlapping requests overwrite each other's nonce.
 */
package com.ct.auth.accesscode;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.CountDownTimer;

import com.ct.auth.GetAccessCodeListener;
import com.ct.auth.communication.request.AuthLoginUrlRequest;
import com.ct.auth.communication.request.GetAccessCodeDailyRequest;
import com.ct.auth.tls.RequestSender;
import com.ct.auth.tls.ResponseCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class AccessCodeFetcher {
    /**
     * Dereferenced on every success and failure path without a null check, so it must be set
     * through initialize before any request starts.
     */
    public GetAccessCodeListener listener;

    /**
     * Created lazily by getInstance; the Context passed on that first call is kept for the rest of
     * the process.
     */
    public static AccessCodeFetcher instance;

    public String tag = NPStringFog.decode("");

    /**
     * Per-request key for decrypting the access-code reply: set in requestWithParam, read in
     * parseAccessCodeResponse, then reset there after one use.
     */
    public String nonce = NPStringFog.decode("");
    public String accessCode = NPStringFog.decode("");
    public String accessToken = NPStringFog.decode("");

    /**
     * Starts at 1 and becomes 2 on the first transport exception in fetchViaNetworkUrl. Nothing
     * resets it, so only one exception in this instance's lifetime triggers a retry.
     */
    public int retryCount = 1;
    public Context appContext;

    /**
     * Kept so the timed retry can restart the whole chain with the same parameter.
     */
    public String loginParam = NPStringFog.decode("");

    /**
     * Synchronized so concurrent first calls cannot build two instances; later calls ignore their
     * context argument.
     */
    public static synchronized AccessCodeFetcher getInstance(Context context) {
        if (instance == null) {
            instance = new AccessCodeFetcher(context);
        }

        return instance;
    }

    public AccessCodeFetcher(Context context) {
        appContext = context;
    }

    public void initialize(GetAccessCodeListener listener, boolean isDebug) {
        this.listener = listener;

        LogUtil.setDebug(isDebug);
    }

    /**
     * Makes a 16-character nonce, each character drawn from 62 choices, and starts the chain; the
     * result arrives later through the listener.
     */
    public void requestWithParam(final String stid) {
        LogUtil.log(tag, NPStringFog.decode(""));

        nonce = CryptoUtil.generateRandomString(16);
        loginParam = stid;

        sendLoginUrlRequest(nonce, stid);
    }

    /**
     * Takes the cellular path only when isCellularAvailable is true and the API level is 21 or
     * higher. Otherwise it fails at once and reports a reason built from the network type.
     */
    public final void fetchAccessCode(final Context context, final String url) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(NPStringFog.decode(""));
        String errorMsg;

        if (NetworkUtil.isCellularAvailable(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();

            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);

            ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);

                    // Network.openConnection binds the fetch to this cellular network even when
                    // another network, such as Wi-Fi, is the default route.
                    AccessCodeFetcher.this.fetchViaNetworkUrl(url, network);

                }
            };

            try {
                LogUtil.log(tag, NPStringFog.decode(""));
                connectivityManager.requestNetwork(builder.build(), networkCallback);
                // requestNetwork returns before the network is available, so this return skips the
                // error report; the result comes later through onAvailable.
                return;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.log(tag, NPStringFog.decode("") + TextUtil.stackTraceToString(e));

                listener.onGetAccessCodeFail();
                errorMsg = NPStringFog.decode("") + TextUtil.stackTraceToString(e);
            }
        } else {
            LogUtil.log(tag, NPStringFog.decode(""));
            listener.onGetAccessCodeFail();

            // getNetworkType is called once for the comparison and again for the message, so the
            // state can change between the two reads.
            if (NetworkUtil.getNetworkType(context).equals(NPStringFog.decode(""))) {
                errorMsg = NPStringFog.decode("");
            } else {
                errorMsg = NPStringFog.decode("") + NetworkUtil.getNetworkType(context);
            }
        }

        sendDailyRequest(errorMsg, url);
    }

    /**
     * Runs on the network callback's thread. It performs a GET-style fetch with 5-second connect
     * and read timeouts, and only HTTP 200 moves on to parsing.
     */
    public final void fetchViaNetworkUrl(String configUrl, Network network) {
        LogUtil.log(tag, NPStringFog.decode(""));

        HttpURLConnection connection = null;

        try {
            connection = (HttpURLConnection) network.openConnection(new URL(configUrl));
            connection.setRequestMethod(NPStringFog.decode(""));
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);

            int responseCode = connection.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                LogUtil.log(tag, NPStringFog.decode(""));

                InputStream response = connection.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int buf;

                // Reads one byte per call until end of stream; bos.toString decodes with the
                // platform default charset.
                while ((buf = response.read()) != -1) {
                    bos.write(buf);
                }

                String responseString = bos.toString();

                parseAccessCodeResponse(responseString, configUrl);
            } else {
                LogUtil.log(tag, NPStringFog.decode(""));
                listener.onGetAccessCodeFail();

                String errorMsg = NPStringFog.decode("") + responseCode;
                sendDailyRequest(errorMsg, configUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log(tag, NPStringFog.decode("") + TextUtil.stackTraceToString(e));

            // Retry once after a short delay before reporting the failure
            if (retryCount == 1) {
                // After this increment, the next exception takes the else branch and reports the
                // failure.
                retryCount += 1;

                CountDownTimer cdTimer = new CountDownTimer(2000, 1000) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        // Restarts from requestWithParam, so the retry makes a new nonce and
                        // requests a new login URL instead of re-fetching the old one.
                        AccessCodeFetcher.this.requestWithParam(loginParam);
                    }
                };

                cdTimer.start();
            } else {

                listener.onGetAccessCodeFail();

                String errorMsg = NPStringFog.decode("") + TextUtil.stackTraceToString(e);
                sendDailyRequest(errorMsg, configUrl);
            }
        } finally {
            // Runs on every path, including after parseAccessCodeResponse has already called the
            // listener.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Fire-and-forget error report. Both callbacks are empty, so its outcome never reaches the
     * listener or the retry logic.
     */
    public final void sendDailyRequest(String errorMsg, String requestUrl) {
        LogUtil.log(tag, NPStringFog.decode("") + errorMsg);

        GetAccessCodeDailyRequest request = new GetAccessCodeDailyRequest();

        // The identifiers are shifted by two per character before sending, so blank values become
        // the fixed default of shiftChars.
        request.setAndroidId(EncodingUtil.shiftChars(DeviceInfo.getAndroidId(appContext)));
        request.setDeviceId(EncodingUtil.shiftChars(DeviceInfo.getDeviceIdentifier(appContext)));
        request.setErrorMessage(errorMsg);

        request.setUrl(requestUrl);

        RequestSender.send(Constants.configValue, request, new ResponseCallback() {
            @Override
            public void onFailure(String s) {
            }

            @Override
            public void onSuccess(Object response) {
            }
        });
    }

    /**
     * Asks the service for the URL to fetch, sending the nonce the service needs for encrypting
     * the later reply.
     */
    public final void sendLoginUrlRequest(String internalNonce, String stid) {
        LogUtil.log(tag, NPStringFog.decode(""));

        final AuthLoginUrlRequest loginUrlRequest = new AuthLoginUrlRequest();

        loginUrlRequest.setNonce(internalNonce);
        loginUrlRequest.setStid(stid);

        RequestSender.send(Constants.baseWithSuffix, loginUrlRequest, new ResponseCallback() {
            @Override
            public void onFailure(String s) {
                LogUtil.log(tag, NPStringFog.decode(""));
                listener.onGetAccessCodeFail();

                String errorMsg = NPStringFog.decode("") + s;
                sendDailyRequest(errorMsg, Constants.baseWithSuffix);
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject jsonResponse = new JSONObject((String) response);
                    // optJSONObject returns null for a missing object, so a missing level throws
                    // NullPointerException and a missing final key throws JSONException; the catch
                    // below handles both.
                    String loginUrl = jsonResponse.optJSONObject(NPStringFog.decode("")).optJSONObject(NPStringFog.decode("")).getString(NPStringFog.decode(""));

                    LogUtil.log(tag, NPStringFog.decode(""));
                    fetchAccessCode(appContext, loginUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.log(tag, NPStringFog.decode("") + TextUtil.stackTraceToString(e));
                    listener.onGetAccessCodeFail();

                    String errorMsg = NPStringFog.decode("") + TextUtil.stackTraceToString(e);
                    sendDailyRequest(errorMsg, Constants.baseWithSuffix);
                }
            }
        });
    }

    /**
     * Decrypts the reply's encrypted field with the current nonce. Both decrypted values must be
     * non-blank before the listener gets success.
     */
    public final void parseAccessCodeResponse(String response, String configUrl) {
        LogUtil.log(tag, NPStringFog.decode(""));

        try {
            JSONObject jsonObj = new JSONObject(response);
            String encryptedResult = TextUtil.optString(jsonObj, NPStringFog.decode(""));

            String resultData = CryptoUtil.decryptAes(encryptedResult, nonce);

            // Reset right after decryption, so a later reply cannot be decrypted with this
            // request's nonce.
            nonce = NPStringFog.decode("");

            JSONObject resultJson = new JSONObject(resultData);

            accessCode = TextUtil.optString(resultJson, NPStringFog.decode(""));
            accessToken = TextUtil.optString(resultJson, NPStringFog.decode(""));

            if (TextUtil.isBlank(accessCode) || TextUtil.isBlank(accessToken)) {
                LogUtil.log(tag, NPStringFog.decode(""));

                listener.onGetAccessCodeFail();

                // The failure report includes the full decrypted text.
                String errorMsg = NPStringFog.decode("") + resultData;
                sendDailyRequest(errorMsg, configUrl);
            } else {
                LogUtil.log(tag, NPStringFog.decode(""));
                listener.onGetAccessCodeSucc(accessCode, accessToken);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log(tag, NPStringFog.decode("") + TextUtil.stackTraceToString(e));

            listener.onGetAccessCodeFail();
            String errorMsg = NPStringFog.decode("") + TextUtil.stackTraceToString(e);
            sendDailyRequest(errorMsg, configUrl);
        }
    }
}
