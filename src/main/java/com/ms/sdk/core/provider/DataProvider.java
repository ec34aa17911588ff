/*
 * Exposes the SDK core's stored configuration and values to router callers: each annotated method
 * is registered under a method path of the "/coreData" route and runs synchronously with a Context
 * and the request Uri. Most methods pass the Context straight to the static DataWarehouse store
 * and return its value unchanged. A few read query parameters from the Uri to pick a variant
 * (getMsHost), look up one or several keys (get, getMap) or write a key/value pair (save).
 * getActivity is the only method that reads from _SdkCore instead of DataWarehouse. No instance
 * state is kept and load is empty, so no setup call is needed before the routes are used.
 */
package com.ms.sdk.core.provider;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.core._SdkCore;
import com.ms.sdk.core.bean.MSLDConfig;
import com.ms.sdk.core.manager.DataWarehouse;

import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

@Route(path = "/coreData")
public class DataProvider implements IProvider {
    /**
     * Returns the config object itself; getConfigString returns the same config serialised to JSON
     * for callers that need a string.
     */
    @MethodRoute(methodPath = "getConfig", methodType = MethodType.SYNCHRONIZED)
    public MSLDConfig getMSLDConfig(Context context, Uri uri) {
        return DataWarehouse.getMSLDConfig(context);
    }
    @MethodRoute(methodPath = "getConfigString", methodType = MethodType.SYNCHRONIZED)
    public String getMSLDConfigString(Context context, Uri uri) {
        // Yields null when DataWarehouse returns no config or when Gson serialisation fails, as
        // handled in beanToString.
        return beanToString(DataWarehouse.getMSLDConfig(context));
    }


    @MethodRoute(methodPath = "getDeviceID", methodType = MethodType.SYNCHRONIZED)
    public String getDeviceID(Context context, Uri uri) {
        return DataWarehouse.getDeviceID(context);
    }

    @MethodRoute(methodPath = "getAppID", methodType = MethodType.SYNCHRONIZED)
    public String getAppID(Context context, Uri uri) {
        return DataWarehouse.getAppID(context);
    }

    @MethodRoute(methodPath = "getAppKey", methodType = MethodType.SYNCHRONIZED)
    public String getAppKey(Context context, Uri uri) {
        return DataWarehouse.getAppKey(context);
    }

    @MethodRoute(methodPath = "getAppSecret", methodType = MethodType.SYNCHRONIZED)
    public String getAppSecret(Context context, Uri uri) {
        return DataWarehouse.getAppSecret(context);
    }

    @MethodRoute(methodPath = "getChannelID", methodType = MethodType.SYNCHRONIZED)
    public String getChannelID(Context context, Uri uri) {
        return DataWarehouse.getChannelID(context);
    }

    @MethodRoute(methodPath = "getChannelGroupID", methodType = MethodType.SYNCHRONIZED)
    public String getChannelGroupID(Context context, Uri uri) {
        return DataWarehouse.getChannelGroupID(context);
    }

    @MethodRoute(methodPath = "getSdkVersion", methodType = MethodType.SYNCHRONIZED)
    public String getSdkVersion(Context context, Uri uri) {
        return DataWarehouse.getSdkVersion(context);
    }

    @MethodRoute(methodPath = "getAppVersion", methodType = MethodType.SYNCHRONIZED)
    public String getAppVersion(Context context, Uri uri) {
        return DataWarehouse.getAppVersion(context);
    }

    @MethodRoute(methodPath = "getEnvMode", methodType = MethodType.SYNCHRONIZED)
    public int getEnvMode(Context context, Uri uri) {
        return DataWarehouse.getEnvMode(context);
    }

    @MethodRoute(methodPath = "getQQAppID", methodType = MethodType.SYNCHRONIZED)
    public String getQQAppID(Context context, Uri uri) {
        return DataWarehouse.getQQAppID(context);
    }

    @MethodRoute(methodPath = "getWxAppID", methodType = MethodType.SYNCHRONIZED)
    public String getWxAppID(Context context, Uri uri) {
        return DataWarehouse.getWxAppID(context);
    }

    @MethodRoute(methodPath = "getWxAppSecret", methodType = MethodType.SYNCHRONIZED)
    public String getWxAppSecret(Context context, Uri uri) {
        return DataWarehouse.getWxAppID(context);
    }

    @MethodRoute(methodPath = "getPublicKey", methodType = MethodType.SYNCHRONIZED)
    public String getPublicKey(Context context, Uri uri) {
        return DataWarehouse.getPublicKey(context);
    }

    @MethodRoute(methodPath = "getChannelSdkParam", methodType = MethodType.SYNCHRONIZED)
    public String getChannelSdkParam(Context context, Uri uri) {
        return DataWarehouse.getChannelSdkParam(context);
    }

    @MethodRoute(methodPath = "getChannelIdentifier", methodType = MethodType.SYNCHRONIZED)
    public String getChannelIdentifier(Context context, Uri uri) {
        return DataWarehouse.getChannelIdentifier(context);
    }

    @MethodRoute(methodPath = "getMsHost", methodType = MethodType.SYNCHRONIZED)
    public String getMsHost(Context context, Uri uri) {
        // The flag is read as a query parameter of the request Uri and is null when the parameter
        // is absent, which is why the null check comes first.
        String pure = uri.getQueryParameter(NPStringFog.decode(""));
        // Only a value equal to the expected flag selects the pure host; a missing parameter or
        // any other value falls through to the default host.
        if (pure != null && pure.equals(NPStringFog.decode(""))) {
            return DataWarehouse.getMsHostPure(context);
        }
        return DataWarehouse.getMsHost(context);
    }

    @MethodRoute(methodPath = "getCompanyEntity", methodType = MethodType.SYNCHRONIZED)
    public String getCompanyEntity(Context context, Uri uri) {
        return DataWarehouse.getCompanyEntity(context);
    }

    @MethodRoute(methodPath = "getActivity", methodType = MethodType.SYNCHRONIZED)
    public Activity getActivity(Context context, Uri uri) {
        // The Activity comes from the _SdkCore singleton, so both the passed Context and the Uri
        // are ignored here.
        return _SdkCore.get().getActivity();
    }

    @MethodRoute(methodPath = "get", methodType = MethodType.SYNCHRONIZED)
    public Object get(Context context, Uri uri) {
        // The query value is passed unchanged to DataWarehouse.get as the lookup key; if the
        // parameter is absent, null is passed.
        String json = uri.getQueryParameter(NPStringFog.decode(""));

        return DataWarehouse.get(context, json);
    }


    @MethodRoute(methodPath = "getMap", methodType = MethodType.SYNCHRONIZED)
    public Map<String, Object> getMap(Context context, Uri uri) {
        // A new map is built per call, so callers may modify the result without affecting later
        // calls.
        Map<String, Object> map = new HashMap<>();
        String json = uri.getQueryParameter(NPStringFog.decode(""));
        // The parameter value goes through two literal replace calls and one regex replaceAll that
        // strip wrapping text, leaving only keys and separators for the split below.
        json = json.replace(NPStringFog.decode(""), "");
        json = json.replace(NPStringFog.decode(""), "");
        json = json.replaceAll(NPStringFog.decode(""), "");
        // Each piece of the split is used as one key; a repeated key is looked up again and
        // overwrites its earlier entry, so the map ends with one entry per distinct key, in no
        // fixed order.
        String[] keys = json.split(NPStringFog.decode(""));

        for (String key : keys) {
            // Values come straight from DataWarehouse.get; a key with no stored value is still put
            // into the map with whatever get returns, and HashMap accepts null values.
            map.put(key, DataWarehouse.get(context, key));
        }
        return map;
    }

    /**保存 uri 中的键值对
     * @param context 上下文
     * @param uri uri标头，里面的值一般是String
     * @return 始终返回 true
     */
    @MethodRoute(methodPath = "save", methodType = MethodType.SYNCHRONIZED)
    public Object save(Context context, Uri uri) {
        // Key and value are both query parameters of the same Uri; either is null if absent and is
        // handed to DataWarehouse.save as is.
        String key = uri.getQueryParameter(NPStringFog.decode(""));
        String json = uri.getQueryParameter(NPStringFog.decode(""));

        DataWarehouse.save(key, json);
        // The boxed true is returned whatever the save did, so it does not signal success.
        return true;
    }

    /***
     * bean转string。
     */
    private String beanToString(MSLDConfig config) {
        String payReportJson = null;
        if (config != null) {
            try {
                // A new Gson instance is made per call; any serialisation exception is swallowed,
                // leaving the result null.
                payReportJson = new Gson().toJson(config);
            } catch (Exception e) {
            }
        }
        return payReportJson;
    }

    @Override
    public void load(Context context) {

    }
}
