/*
 * Converts an HTTP response into the subclass's type argument T, but only when the JSON object
 * carries an integer status equal to 0, and raises every other outcome as a BasicException. The
 * constructor resolves T once by reflection into mType, and parseNetworkResponse passes it to
 * Gson. onErrorOld wraps any failure as a BasicException and forwards it to the abstract
 * onError(BasicException, int), the error hook that subclasses implement.
 */
package com.ixlavik.zenvidex.utilities.basic.net.okhttp.callback;

import android.text.TextUtils;

import com.ixlavik.zenvidex.utilities.basic.net.okhttp.exception.BasicException;
import com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.callback.Callback;
import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import okhttp3.Call;
import okhttp3.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import obfuse.NPStringFog;

import org.json.JSONObject;

/**
 * 基类回调处理
 */
public abstract class BasicCallback<T> extends Callback<T> {
    public static final String TAG = "";

    protected Gson mGson;
    public Type mType;

    private long mExpireTime;

    public BasicCallback() {
        mGson = new Gson();
        // T is resolved at construction, so the callback has to be a subclass with a concrete type
        // argument, such as an anonymous BasicCallback<User>(){}.
        mType = getSuperclassTypeParameter(getClass());
    }

    public BasicCallback(long expireTime) {
        this();
        mExpireTime = expireTime;
    }

    /**
     * A raw superclass with no type arguments throws a RuntimeException. Otherwise the first type
     * argument is canonicalized for Gson, so a subclass of BasicCallback<List<User>> yields
     * List<User>.
     */
    public static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException(NPStringFog.decode(""));
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;

        Type _type = parameterized.getActualTypeArguments()[0];
        return $Gson$Types.canonicalize(_type);
    }

    @Override
    public void onErrorOld(Call call, Exception e, int id, int code) {

        BasicException basicException = null;
        if (e instanceof BasicException) {
            basicException = (BasicException) e;
        } else {
            // Other exceptions are wrapped with the HTTP code the caller supplied and the
            // exception's message, and no body text.
            basicException = new BasicException(code, e.getMessage(), null);
        }
        onError(basicException, id);
    }

    public abstract void onError(BasicException e, int id);

    @Override
    public void onError(Call call, Exception e, int id) {
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();

        // A null or empty body fails at once with code -10000 and never reaches the JSON parser.
        if (TextUtils.isEmpty(result)) {
            throw new BasicException(-10000, NPStringFog.decode(""), result);
        }

        BasicException ex = null;
        try {

            JSONObject jsonObject = new JSONObject(result);

            Integer code = null;
            if (jsonObject != null && jsonObject.has(NPStringFog.decode(""))) {
                code = Integer.valueOf(jsonObject.getInt(NPStringFog.decode("")));
            }

            // A missing status leaves code null, so only an explicit 0 takes the success path,
            // where the whole text is deserialized to T and a null result counts as a failure.
            if (code != null && code.intValue() == 0) {
                T data = mGson.fromJson(result, mType);
                if (data != null) {
                    return data;
                } else {
                    throw ex = new BasicException(-10000, NPStringFog.decode(""), result);
                }
            } else {
                // A non-zero or missing status deserializes the whole JSON into a BasicException,
                // so the server's own fields fill in the thrown error.
                throw ex = mGson.fromJson(result, BasicException.class);

            }
        } catch (Exception e) {

            // ex is set only by the two throws above, so those are rethrown unchanged. Any other
            // failure, such as malformed JSON, becomes a -10000 exception with the cause's message
            // appended and the raw text attached.
            if (null != ex) {
                throw ex;
            }
            throw new BasicException(-10000, NPStringFog.decode("") + e.getMessage(), result);
        }
    }

}
