/*
 * Builds the SDK's signed login, token-authorization and SMS-token requests from values in a
 * Bundle and sends them through sendRequest, which hands each to HttpClient and reports the
 * outcome to an AuthCallback. Each builder also writes extra entries back into the caller's
 * Bundle, which sendRequest and HttpClient then read. authenticateWithToken sets the pinned
 * certificate on CertTrustManager before sending. sendRequest answers at once, with no HTTP call,
 * when the network type is 0, and otherwise delivers at most one result per request.
 */
package com.cmic.sso.sdk.auth.request;

import android.content.Context;
import android.os.Bundle;

import com.cmic.sso.sdk.SdkConstants;
import com.cmic.sso.sdk.log.CertTrustManager;
import com.cmic.sso.sdk.net.AuthRequest;
import com.cmic.sso.sdk.net.BaseRequest;
import com.cmic.sso.sdk.net.EncryptedRequest;
import com.cmic.sso.sdk.net.TokenRequest;
import com.cmic.sso.sdk.utils.AppInfoUtils;
import com.cmic.sso.sdk.utils.AppInfoUtils2;
import com.cmic.sso.sdk.utils.ConfigUtils;
import com.cmic.sso.sdk.utils.DeviceInfoUtils;
import com.cmic.sso.sdk.utils.EncryptUtils;
import com.cmic.sso.sdk.utils.EnvUtils;
import com.cmic.sso.sdk.utils.HttpClient;
import com.cmic.sso.sdk.utils.Log2;
import com.cmic.sso.sdk.utils.ParamUtils;
import com.cmic.sso.sdk.utils.SdkInitUtils;
import com.cmic.sso.sdk.utils.SimInfo;
import com.cmic.sso.sdk.utils.StringUtils;
import com.cmic.sso.sdk.utils.TimeUtils;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthRequester {
    /**
     * Context of the first getInstance call; authenticate uses it for the SIM remark and
     * sendRequest and authenticateWithToken use it for network checks.
     */
    private Context context;
    private static AuthRequester instance;
    protected AuthRequester() {
    }

    protected AuthRequester(Context context) {
        this.context = context;
    }

    /**
     * Lazily creates the shared instance; the context is only kept from the call that creates it,
     * so later callers' contexts are ignored.
     */
    public static AuthRequester getInstance(Context context) {
        if (instance == null) {
            synchronized (AuthRequester.class) {
                if (instance == null) {
                    instance = new AuthRequester(context);
                }
            }
        }
        return instance;
    }

    /**
     * 构建加密请求并发送
     *
     * @param context  上下文
     * @param jsonObj 请求参数集合
     */
    public void authenticate(final Context context, final Bundle jsonObj, final AuthCallback callback) {
        // Bundle.getInt yields 0 when the key is absent, which sendRequest's network check does
        // not see because it queries the device itself.
        final int networkType = jsonObj.getInt(NPStringFog.decode(""));
        // Defaults to "" so the equals call in the network-type check below never runs on null.
        final String macAddress = jsonObj.getString(NPStringFog.decode(""), "");
        EncryptedRequest request = new EncryptedRequest();
        EncryptedRequest.EncryptedParams data = new EncryptedRequest.EncryptedParams();
        data.setDeviceImei(NPStringFog.decode(""));
        data.setDeviceImsi(NPStringFog.decode(""));
        data.setSimSerial(jsonObj.getString(NPStringFog.decode("")));
        data.setMacAddress(macAddress);
        data.setPhoneModel(jsonObj.getString(NPStringFog.decode(""), ""));
        data.setPhoneBrand(jsonObj.getString(NPStringFog.decode(""), ""));
        data.setOsVersion(SimInfo.getInstance(context).getOsVersion());
        data.setReserved1(SimInfo.getInstance(context).getReserved1());
        // Unlike the two lines above, this reads the remark through the singleton's stored context
        // rather than the method's context argument.
        data.setRemark(SimInfo.getInstance(this.context).getRemark());
        data.setScreenSize(jsonObj.getString(NPStringFog.decode("")));
        // Turns the integer into a String by appending a decoded suffix, e.g. 3 becomes "3"
        // followed by that suffix.
        data.setNetworkType(networkType + NPStringFog.decode(""));
        data.setEncodedName(AppInfoUtils.getEncodedName());
        data.setEncodedValue(AppInfoUtils.getEncodedValue());
        data.setAppVersion(AppInfoUtils.getAppVersion());
        data.setAppPackage(NPStringFog.decode(""));
        data.setDeviceInfo(DeviceInfoUtils.getDeviceInfo());
        data.setAppInfo(AppInfoUtils2.getAppInfo());
        data.setReserved2(jsonObj.getString(NPStringFog.decode("")));
        data.setExtra(jsonObj.getString(NPStringFog.decode("")));
        data.setReserved2(jsonObj.getString(NPStringFog.decode("")));
        data.setExtra(jsonObj.getString(NPStringFog.decode("")));
        // The sign is computed last, after the other fields are set, from a further Bundle value.
        data.setSign(data.computeHash(jsonObj.getString(NPStringFog.decode(""))));
        //设置token
        request.setToken(jsonObj.getString(SdkConstants.BundleKeys.TOKEN));
        // The token travels twice: as given, and encrypted through EncryptUtils as the request
        // key.
        request.setKey(EncryptUtils.getInstance().encrypt(jsonObj.getString(SdkConstants.BundleKeys.TOKEN)));
        request.setParams(data);

        // Appends a decoded suffix to the business-type entry and resets another entry in the
        // caller's Bundle, so that Bundle changes as a side effect.
        String bussinessType = jsonObj.getString(NPStringFog.decode(""), "");
        jsonObj.putString(NPStringFog.decode(""), bussinessType+NPStringFog.decode(""));
        jsonObj.putString(NPStringFog.decode(""), "");
        //调用接口时使用的参数
        jsonObj.putBoolean(NPStringFog.decode(""), ConfigUtils.isRequestFlagEnabled());
        jsonObj.putBoolean(NPStringFog.decode(""), ConfigUtils.isRequestOptionEnabled());
        String url = ConfigUtils.getLoginServerUrl()+NPStringFog.decode("");
        boolean enableToReqLoginAndAuth = false;
        // Only network type 3 together with a MAC value equal to a decoded constant runs
        // SdkInitUtils.init and sets the flag passed to HttpClient; every other case sends with
        // the flag false.
        if ((networkType == 3) && (macAddress.equals(NPStringFog.decode("")))) {
            SdkInitUtils.init(context);
            Log2.info(NPStringFog.decode(""), NPStringFog.decode("") + networkType);
            enableToReqLoginAndAuth = true;
        }else{
            Log2.info(NPStringFog.decode(""), NPStringFog.decode("") + networkType);
        }

        sendRequest(url, request, enableToReqLoginAndAuth, jsonObj, callback);
    }


    /**
     * 构建授权请求并发送
     * @param extra 请求数据
     */
    public void authenticateWithToken(final Bundle extra, final AuthCallback callback) {
        // The top-level AuthRequest carries the signed fields, and AuthRequestPart collects app
        // and environment values that are serialized to JSON and attached as its extra field.
        AuthRequest request = new AuthRequest();
        AuthRequest.AuthRequestPart extraContent = new AuthRequest.AuthRequestPart();
        request.setAppId(NPStringFog.decode(""));
        request.setTimestamp(extra.getString(NPStringFog.decode("")));
        request.setImsi(extra.getString(NPStringFog.decode("")));
        request.setDeviceInfo(DeviceInfoUtils.getDeviceInfo());
        request.setAppInfo(AppInfoUtils2.getAppInfo());
        // Client type is one of two decoded values, chosen by whether a Bundle entry equals a
        // decoded constant.
        request.setClientType(NPStringFog.decode("").equals(extra.getString("")) ? NPStringFog.decode("") : NPStringFog.decode(""));
        request.setDeviceId(extra.getString(NPStringFog.decode(""), ""));
        request.setMobile(NPStringFog.decode(""));
        request.setToken(extra.getString(NPStringFog.decode("")));
        request.setChannel(extra.getString(NPStringFog.decode("")));
        request.setOsVersion(extra.getString(NPStringFog.decode("")));
        // Signed from a Bundle value after the top-level fields are set; the extra part is
        // attached afterwards.
        request.setSign(request.computeSign(extra.getString(NPStringFog.decode(""))));

        extraContent.setAppId(ParamUtils.getString(NPStringFog.decode(""), ""));
        extraContent.setAppVersion(AppInfoUtils.getAppVersion());
        extraContent.setEncodedValue(AppInfoUtils.getEncodedValue());
        extraContent.setEncodedName(AppInfoUtils.getEncodedName());
        extraContent.setVersion(extra.getString(NPStringFog.decode(""), ""));
        extraContent.setClientType(NPStringFog.decode(""));
        // Reads the live network type through the singleton's context and appends a decoded suffix
        // to make it a String.
        extraContent.setNetworkType(AppInfoUtils.getNetworkType(this.context) + NPStringFog.decode(""));
        extraContent.setTimestamp(TimeUtils.getTimestamp(true));
        extraContent.setTimeString(TimeUtils.getTimeString(false, false));
        extraContent.setChannel(ConfigUtils.isChannelEnabled() ? NPStringFog.decode("") : NPStringFog.decode(""));
        extraContent.setOsVersion(EnvUtils.isEnabled() ? NPStringFog.decode("") : NPStringFog.decode(""));
        // Serialized only after all its fields are set; later changes to extraContent would not
        // reach the request.
        request.setExtra(extraContent.toJson());

        String url = ConfigUtils.getAuthServerUrl()+NPStringFog.decode("");
        //设置证书
        CertTrustManager.setCertBase64(ConfigUtils.getCertificate(ConfigUtils.getAuthServerUrl()));

        String bussinessType = extra.getString(NPStringFog.decode(""), "");
        extra.putString(NPStringFog.decode(""), bussinessType+NPStringFog.decode(""));
        extra.putString(NPStringFog.decode(""), "");
        // This path always sends with the flag false.
        sendRequest(url, request, false, extra, callback);
    }

    /**
     * 发送请求，并将结果交给回调
     */
    public <T extends BaseRequest> void sendRequest(String url, T request, boolean enableToReqLoginAndAuth, final Bundle data, final AuthCallback callback) {
        // Read before anything else and passed to HttpClient as a separate argument alongside the
        // Bundle.
        final String token = data.getString(NPStringFog.decode(""));
        Log2.debug(NPStringFog.decode(""), NPStringFog.decode("") + url + NPStringFog.decode("") + request.toJson().toString());
        // With network type 0 no request is made; a locally built JSON result goes straight to the
        // callback and the method returns.
        if (AppInfoUtils.getNetworkType(this.context) == 0) {
            JSONObject result = new JSONObject();

            try {
                result.put(NPStringFog.decode(""), "");
                result.put(NPStringFog.decode(""), "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log2.debug(NPStringFog.decode(""), NPStringFog.decode("") + url + NPStringFog.decode("") + result.toString());
            if (callback != null) {
                // A null callback is tolerated here; the result is simply dropped.
                callback.onResult(NPStringFog.decode(""), "", result);
            }
            return;
        }

        final JSONObject requestObj = new JSONObject();
        try {
            requestObj.put(NPStringFog.decode(""), data.getString(""));
            requestObj.put(NPStringFog.decode(""), data.getString(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // HttpClient receives the URL, the typed request, the flag, a one-shot callback, a decoded
        // constant, the token and the Bundle.
        new HttpClient().request(url, request, enableToReqLoginAndAuth, new HttpClient.HttpCallback() {

            // Guards against delivering more than one result; both handlers check and set it.
            private boolean alreadyExecuted = false;

            @Override
            public void onSuccess(String result, String timeCost) {
                if (!alreadyExecuted) {
                    Log2.debug(NPStringFog.decode(""), NPStringFog.decode("") + url + NPStringFog.decode("") + result);
                    try {
                        JSONObject resultObj = new JSONObject(result);
                        // The result code is read from one of two keys, depending on which one the
                        // response contains; a missing key or non-JSON body throws and is routed
                        // to onFailure.
                        String resultCode = resultObj.getString(resultObj.has(NPStringFog.decode("")) ? NPStringFog.decode("") : NPStringFog.decode(""));
                        alreadyExecuted = true;
                        // When a Bundle entry is empty and the URL lacks a decoded substring, the
                        // result is consumed silently: the flag is already set, so no callback
                        // follows.
                        if (StringUtils.isEmpty(data.getString(NPStringFog.decode(""))) && !url.contains(NPStringFog.decode(""))) {
                            return;
                        }
                        //返回结果
                        callback.onResult(resultCode, resultObj.optString(NPStringFog.decode("")), resultObj);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Reaches onFailure only if the exception happened before the flag was
                        // set; once the flag is set, this call does nothing.
                        onFailure(NPStringFog.decode(""), "", timeCost);
                    }
                }

            }

            @Override
            public void onFailure(String resultCode, String msg, String reqTime) {
                // Builds a JSON object from the code and message, so the callback always receives
                // a result object even for transport failures.
                if (!alreadyExecuted) {
                    alreadyExecuted = true;
                    JSONObject result = new JSONObject();
                    try {
                        result.put(NPStringFog.decode(""), resultCode);
                        result.put(NPStringFog.decode(""), msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log2.debug(NPStringFog.decode(""), NPStringFog.decode("") + url + NPStringFog.decode("") + result.toString());
                    if (callback != null) {
                        // Same silent-drop rule as in onSuccess, applied only when a callback
                        // exists.
                        if (StringUtils.isEmpty(data.getString(NPStringFog.decode(""))) && !url.contains(NPStringFog.decode(""))) {
                            return;
                        }
                        callback.onResult(resultCode, msg, result);
                    }
                }

            }
        }, NPStringFog.decode(""), token, data);
    }

    /**
     * 构建 TokenRequest 并发送
     *
     * @param result 参数
     */
    public void authenticateSms(boolean enableToReqLoginAndAuth,final Bundle result, AuthCallback callback) {
        // The flag only chooses the client type here; sendRequest below is always called with
        // false.
        TokenRequest tokenRequest = new TokenRequest();
        tokenRequest.setAppId(NPStringFog.decode(""));
        tokenRequest.setImsi(NPStringFog.decode(""));
        tokenRequest.setMobile(ParamUtils.getString(NPStringFog.decode(""),""));
        tokenRequest.setClientType(enableToReqLoginAndAuth?NPStringFog.decode(""):NPStringFog.decode(""));
        tokenRequest.setNonce(NPStringFog.decode(""));
        tokenRequest.setSessionKey(result.getString(NPStringFog.decode("")));
        // Signature computed after every other field is set.
        tokenRequest.setSign(tokenRequest.computeSignature());
        // Sends to a fixed decoded URL instead of one built from ConfigUtils.
        sendRequest(NPStringFog.decode(""), tokenRequest, false, result, callback);
    }
}
