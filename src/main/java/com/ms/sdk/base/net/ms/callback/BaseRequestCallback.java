/*
 * Turns a server's JSON reply into a typed success or a coded failure. onResponse reads the code,
 * description and data object, and a zero code goes to successParseJson. That method decrypts the
 * data through the overridable decrypt, then either returns the text as is or parses it with Gson
 * into the callback's own type argument. Transport errors from onError and every failure path end
 * in onFailure, and successes end in onSuccess, with successBuffer, failureParseJson and
 * failureBuffer as override points in between.
 */
package com.ms.sdk.base.net.ms.callback;

import com.ixlavik.zenvidex.utilities.basic.net.okhttp.exception.BasicException;
import com.ms.sdk.base.gson.custom.MSGson;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.constant.code.ErrCode;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import obfuse.NPStringFog;

import org.json.JSONObject;

/**
 * 请求返回结果抽象类，解析服务端返回的 json 并回调成功或失败
 */
public abstract class BaseRequestCallback<T> extends MsStringCallBack {
    public static final String TAG = "";


    private final static String CODE = "";
    private final static String DESC = "";
    private final static String RESULT = "";
    private final static String DATA = "";
    private final static String ENCRYPT = "";
    /**
     * 网络请求返回成功的code
     */
    private final static int SUCCESS_CODE = 0;
    private static final String NET_TAG = "";

    private final static String REQUEST_FAILURE_MSG = ResourceToolsUtils.getString(NPStringFog.decode(""));


    @Override
    public void onError(BasicException e, int id) {
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + requestUrl + NPStringFog.decode("") + e.getDesc());
        onFailure(ErrCode.ERROR_NETWORK_ERROR, e.getDesc(), null);
    }

    @Override
    public void onResponse(String data, int id) {
        String errorMsg = NPStringFog.decode("");
        String desc = "";
        int code;
        JSONObject dataJson;
        try {
            // Malformed text makes the constructor throw; the catch turns this into
            // ERROR_NETWORK_ERROR with a null data object, so it is reported like a transport
            // failure.
            JSONObject json = new JSONObject(data);
            // optInt yields 0 when the key is absent or not numeric, so a reply without a usable
            // code takes the success path.
            code = json.optInt(NPStringFog.decode(""));
            desc = json.optString(NPStringFog.decode(""));
            // optJSONObject returns null when the entry is missing or is not an object;
            // successParseJson handles that in its own catch.
            dataJson = json.optJSONObject(NPStringFog.decode(""));
        } catch (Exception e) {
            errorMsg = e.toString();
            dataJson = null;
            code = ErrCode.ERROR_NETWORK_ERROR;
        }
        if (code == SUCCESS_CODE) {
            successParseJson(code, desc, dataJson);
        } else {
            // The exception text is appended only for ERROR_NETWORK_ERROR; a server that sends
            // that same code logs errorMsg's initial value.
            MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + requestUrl + NPStringFog.decode("") + (code == ErrCode.ERROR_NETWORK_ERROR ? NPStringFog.decode("") : desc) + NPStringFog.decode("") + data + (code == ErrCode.ERROR_NETWORK_ERROR ? NPStringFog.decode("") + errorMsg : NPStringFog.decode("")));
            failureParseJson(code, desc, dataJson);
        }

    }

    /**
     * @param code     请求的code码
     * @param desc     请求的描述
     * @param dataJson 请求的data数据（Json）
     */
    protected void successParseJson(int code, String desc, JSONObject dataJson) {
        String decrypted;
        Object result = null;
        try {
            // A null dataJson also throws here and, like a decryption error, is reported as
            // ERROR_INNER_DATA_ERROR through failureParseJson, so subclasses overriding that hook
            // see it.
            decrypted = decrypt(dataJson.optString(NPStringFog.decode("")), dataJson.optString(NPStringFog.decode("")));
        } catch (Exception e) {
            // 解密错误
            MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + requestUrl + NPStringFog.decode("") + desc + NPStringFog.decode("") + e.toString());
            failureParseJson(ErrCode.ERROR_INNER_DATA_ERROR, ResourceToolsUtils.getString(NPStringFog.decode("")), dataJson);
            return;
        }
        try {
            // 获取泛型类型
            Type superClass = getClass().getGenericSuperclass();
            Type type;

            if (superClass instanceof ParameterizedType) {
                type = ((ParameterizedType) superClass).getActualTypeArguments()[0];
            } else {
                type = null;
            }
            if (type != null) {
                String typeName = type.toString();
                if (!TextUtils.isEmpty(typeName)) {
                    // If the split gives more than one piece, the second is the name compared
                    // below; otherwise the full toString text is kept.
                    String[] split = typeName.split(NPStringFog.decode(""));
                    if (split.length > 1) typeName = split[1];
                }

                // 基本包装类型和字符串直接返回解密后的字符串，其他类型用 Gson 解析
                if (Byte.class.getName().equals(typeName)
                        || Short.class.getName().equals(typeName)
                        || Integer.class.getName().equals(typeName)
                        || Long.class.getName().equals(typeName)
                        || Float.class.getName().equals(typeName)
                        || Double.class.getName().equals(typeName)
                        || Character.class.getName().equals(typeName)
                        || Boolean.class.getName().equals(typeName)
                        || String.class.getName().equals(typeName)) {

                    result = decrypted;
                } else {
                    // A parameterized type such as List<User> never matches a wrapper name, so
                    // Gson always gets the full Type.
                    result = MSGson.newGson().fromJson(decrypted, type);
                }
            } else {
                result = decrypted;
            }
            MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + requestUrl + NPStringFog.decode("") + decrypted);
        } catch (Exception e) {
            MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + requestUrl + NPStringFog.decode("") + result + NPStringFog.decode("") + (result != null ? result.getClass().getSimpleName() : NPStringFog.decode("") )+ NPStringFog.decode("") + e.toString());
            // Unlike the decryption error, this skips failureParseJson and passes the exception
            // message, not the JSON, as data.
            failureBuffer(ErrCode.ERROR_INNER_DATA_ERROR, ResourceToolsUtils.getString(NPStringFog.decode("")), e.getMessage());
            return;
        }
        successBuffer(code, desc, (T) result);
    }

    /**
     * @param result   请求的code码
     * @param desc     请求的描述
     * @param dataJson 请求的data数据（Json）
     */
    protected void failureParseJson(int result, String desc, JSONObject dataJson) {
        failureBuffer(result, desc, dataJson);
    }

    /**
     * 默认实现直接回调给上层
     */
    protected void successBuffer(int result, String desc, T data) {
        onSuccess(result, desc, data);
    }

    /**
     * 请求失败的情况回调
     */
    public void failureBuffer(int result, String desc, Object data) {
        onFailure(result, desc, data);
    }

    /**
     * 成功回调
     */
    public abstract void onSuccess(int result, String desc, T data);

    /**
     * 失败回调
     */
    public abstract void onFailure(int result, String desc, Object data);

    /**
     * 解密
     *
     * @param objType 用于判断加密方式
     * @param data    被加密的数据
     */
    protected String decrypt(String objType, String data) {
        // The default leaves data untouched and ignores objType.
        return data;
    }
}
