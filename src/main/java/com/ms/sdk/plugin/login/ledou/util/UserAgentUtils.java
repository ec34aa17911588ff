/*
 * Builds a device user-agent string by concatenating fixed decoded fragments around runtime
 * values. These values are the Android release, brand and model, the package name, the network
 * type, the language, the current time string, and five entries read from the shared in-memory
 * cache. Every value is read fresh on each call, and nothing is stored.
 */
package com.ms.sdk.plugin.login.ledou.util;

import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.TimeUtils;

import obfuse.NPStringFog;

public class UserAgentUtils {
    public static final String USER_AGENT = "";

    /**
     * 获取设备useragent
     *
     * @return UserAgent
     */
    public static String getUseragent(Context context) {
        // The (Object) casts select String.valueOf(Object), so a missing cache entry becomes the
        // text "null" rather than resolving to the char[] overload.
        return NPStringFog.decode("") +
                NPStringFog.decode("") + Build.VERSION.RELEASE + NPStringFog.decode("") +
                NPStringFog.decode("") + String.valueOf((Object) CacheMemoryUtils.getInstance().get(NPStringFog.decode(""))) + NPStringFog.decode("") +
                NPStringFog.decode("") +
                NPStringFog.decode("") + String.valueOf((Object) CacheMemoryUtils.getInstance().get(NPStringFog.decode(""))) + NPStringFog.decode("") +
                NPStringFog.decode("") + String.valueOf((Object) CacheMemoryUtils.getInstance().get(NPStringFog.decode(""))) + NPStringFog.decode("") +
                NPStringFog.decode("") + context.getPackageName() + NPStringFog.decode("") +
                NPStringFog.decode("") + String.valueOf((Object) CacheMemoryUtils.getInstance().get(NPStringFog.decode(""))) + NPStringFog.decode("") +
                NPStringFog.decode("") + NetworkUtils.getNetworkType() + NPStringFog.decode("") +
                NPStringFog.decode("") + Build.BRAND + NPStringFog.decode("") +
                NPStringFog.decode("") + Build.MODEL + NPStringFog.decode("") +
                NPStringFog.decode("") + String.valueOf((Object) CacheMemoryUtils.getInstance().get(NPStringFog.decode(""))) + NPStringFog.decode("") +
                NPStringFog.decode("") + LanguageUtil.getLanguage() + NPStringFog.decode("") +
                NPStringFog.decode("") +
                NPStringFog.decode("") + TimeUtils.getNowString() + NPStringFog.decode("");
    }
}
