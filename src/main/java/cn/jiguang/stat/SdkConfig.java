/*
 * Holds one SDK feature-configuration record read from JSON. parse turns text into a JSONObject
 * and passes it to fromJson, which fills each field through the opt* getters using key names built
 * once when the class loads; toString prints the fields back. A missing key does not fail: it
 * falls back to 0, an empty string or false, depending on the getter.
 */
package cn.jiguang.stat;

import android.text.TextUtils;

import cn.jiguang.log.Logger;
import cn.jiguang.util.StringUtils2;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <code>SdkConfig</code> 为SDK功能配置信息类
 *
 */
public class SdkConfig {

    public int id = 0;

    public String title = NPStringFog.decode("");

    public String label = NPStringFog.decode("");

    public String extra = NPStringFog.decode("");

    public String url = NPStringFog.decode("");

    public String tag = NPStringFog.decode("");
    public int times;
    public int priority;

    public String packageName = NPStringFog.decode(""); // 包名
    public int interval;
    public String description = NPStringFog.decode("");
    public String rawJson = NPStringFog.decode("");
    public boolean enabled = false;

    public boolean forced = false;

    /**
     * Only rawJson is set here; every other field keeps its declared default until fromJson
     * assigns it. fromJson never assigns description, so it stays at its initial value.
     */
    public SdkConfig(String rawJson) {
        this.rawJson = rawJson;
    }

    /**
     * Each key is built in two steps, NPStringFog.decode and then StringUtils2.base64Decode,
     * during static initialization. That happens before any call to fromJson can read the keys.
     */
    public static final String KEY_ID = StringUtils2.base64Decode(NPStringFog.decode(""));

    public static final String KEY_TITLE = StringUtils2.base64Decode(NPStringFog.decode(""));

    public static final String KEY_TIMES = StringUtils2.base64Decode(NPStringFog.decode(""));

    public static final String KEY_EXTRA = StringUtils2.base64Decode(NPStringFog.decode(""));

    public static final String KEY_TAG = StringUtils2.base64Decode(NPStringFog.decode(""));

    public static final String KEY_URL = StringUtils2.base64Decode(NPStringFog.decode(""));

    public static final String KEY_PACKAGE_NAME = StringUtils2.base64Decode(NPStringFog.decode(""));

    public static final String KEY_PRIORITY = StringUtils2.base64Decode(NPStringFog.decode(""));

    public static final String KEY_LABEL = StringUtils2.base64Decode(NPStringFog.decode(""));

    public static final String KEY_INTERVAL = StringUtils2.base64Decode(NPStringFog.decode(""));

    public static final String KEY_ENABLED = StringUtils2.base64Decode(NPStringFog.decode(""));

    public static final String KEY_FORCED = StringUtils2.base64Decode(NPStringFog.decode(""));

    /**
     * 解析配置json，转化为<code>SdkConfig</code>
     */
    public static SdkConfig parse(String content) {
        // Null or empty input is logged and yields null without any parsing attempt.
        if (TextUtils.isEmpty(content)) {
            Logger.e(NPStringFog.decode(""), "");
            return null;
        }

        // A JSONException only prints its stack trace. Execution then falls through to return
        // null, so a caller gets null both for empty input and for malformed input.
        try {
            JSONObject json = new JSONObject(content);
            return fromJson(json);
        } catch (JSONException jsons) {
            jsons.printStackTrace();
        }

        return null;
    }

    public static SdkConfig fromJson(JSONObject json) {
        if (json == null) {
            Logger.warn(NPStringFog.decode(""), "");
            return null;
        }

        // rawJson is re-serialized from the parsed object, so its whitespace and key order can
        // differ from the string that was given to parse.
        SdkConfig config = new SdkConfig(json.toString());
        config.id = json.optInt(KEY_ID);
        config.title = json.optString(KEY_TITLE);
        config.packageName = json.optString(KEY_PACKAGE_NAME);
        config.tag = json.optString(KEY_TAG);
        config.times = json.optInt(KEY_TIMES, 0);
        config.extra = json.optString(KEY_EXTRA, NPStringFog.decode(""));
        config.interval = json.optInt(KEY_INTERVAL);
        config.url = json.optString(KEY_URL);
        config.label = json.optString(KEY_LABEL);
        config.priority = json.optInt(KEY_PRIORITY);
        // optBoolean gives true only for a boolean true or for text that reads true. Any other
        // value, and any missing key, gives false.
        config.enabled = json.optBoolean(KEY_ENABLED);
        config.forced = json.optBoolean(KEY_FORCED);
        return config;
    }

    @Override
    public String toString() {
        // The output includes description, which fromJson never fills, and leaves out rawJson.
        return NPStringFog.decode("")
                + id + NPStringFog.decode("") + title + NPStringFog.decode("") + times + NPStringFog.decode("") + extra + NPStringFog.decode("") + interval + NPStringFog.decode("")
                + url + NPStringFog.decode("") + tag + NPStringFog.decode("") + label + NPStringFog.decode("")
                + packageName + NPStringFog.decode("") + priority
                + NPStringFog.decode("") + description + NPStringFog.decode("") + enabled + NPStringFog.decode("")
                + forced + "";
    }
}
