/*
 * Small string helpers: stack-trace capture, a JSON lookup with a default, and a blank test.
 */
package com.ct.auth.accesscode;

import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class TextUtil {
    /**
     * A null throwable returns the default string; otherwise the full printed trace, including
     * causes, is returned.
     */
    public static String stackTraceToString(Throwable e) {
        String retStr = NPStringFog.decode("");

        if (e == null) {
            return retStr;
        }

        StringWriter strWriter = new StringWriter();
        PrintWriter prtWriter = new PrintWriter(strWriter);
        e.printStackTrace(prtWriter);

        return strWriter.toString();
    }

    /**
     * A missing key returns the default. Any exception, including a null json, is printed, and the
     * method returns whatever value held at that point.
     */
    public static String optString(JSONObject json, String key) {
        String value = NPStringFog.decode("");

        try {
            if (json.has(key)) {
                value = json.getString(key);
            } else {
                value = NPStringFog.decode("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Null or empty returns true. Otherwise the text is trimmed and lower-cased with Locale.US,
     * then compared to a fixed literal, so that literal in any case with surrounding whitespace
     * also counts as blank.
     */
    public static boolean isBlank(String text) {
        if (TextUtils.isEmpty(text)) {
            return true;
        }

        String content = text.trim().toLowerCase(Locale.US);

        return content.equals(NPStringFog.decode(""));
    }
}
