package com.ct.auth.accesscode;

import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class TextUtil {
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

    public static String optString(JSONObject obj, String key) {
        String str = NPStringFog.decode("");

        try {
            if (obj.has(key)) {
                str = obj.getString(key);
            } else {
                str = NPStringFog.decode("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

    public static boolean isBlank(String str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        }

        String content = str.trim().toLowerCase(Locale.US);

        return content.equals(NPStringFog.decode(""));
    }
}
