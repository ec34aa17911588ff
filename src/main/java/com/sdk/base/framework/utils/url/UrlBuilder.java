/*
 * Builds a GET URL from host, path and "?" followed by key=value pairs. The pairs come from a
 * TreeMap, so keys appear in sorted order. Entries are skipped when the value is null, empty or
 * one fixed string, or when the key matches fixed names or a prefix. The string is then passed
 * through QueryEncoder.encode. On any exception it logs and returns null.
 */
package com.sdk.base.framework.utils.url;

import com.sdk.base.framework.model.BuildConfig;
import com.sdk.base.framework.request.util.Log2;
import com.sdk.base.framework.util.BaseLogger;
import com.sdk.base.framework.utils.crypto.QueryEncoder;

import java.util.Map;
import java.util.TreeMap;

import obfuse.NPStringFog;

public class UrlBuilder extends BaseLogger {
    private static final String TAG = "";

    private static boolean DEBUG = BuildConfig.DEBUG;

    public static String buildUrl(String host, String path, TreeMap<String, Object> paramMap) {
        try {
            StringBuffer temp = new StringBuffer();
            temp.append(host);
            temp.append(path);
            temp.append('?');
            for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
                // A null value becomes the text "null" here, which is why the filter tests
                // entry.getValue() itself for null.
                String key = entry.getKey(), value = entry.getValue() + "";
                // 过滤空值及指定参数
                if (entry.getValue() == null
                        || value.length() <= 0
                        || NPStringFog.decode("").equals(value)
                        || NPStringFog.decode("").equals(key)
                        || key.startsWith(NPStringFog.decode(""))
                        || NPStringFog.decode("").equals(key)) {
                    continue;
                }
                temp.append(key);
                temp.append('=');
                temp.append(entry.getValue());
                temp.append('&');
            }
            // This drops the separator after the last pair. If every entry was filtered, the last
            // character is '?' and it stays.
            if (temp.charAt(temp.length() - 1) == '&') {
                temp.deleteCharAt(temp.length() - 1);
            }
            return QueryEncoder.encode(temp.toString());
        } catch (Exception e) {
            Log2.logError(TAG, e.getMessage(), DEBUG);
        }
        return null;
    }
}
