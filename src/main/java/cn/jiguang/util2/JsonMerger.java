/*
 * Small static helpers for org.json objects: an emptiness test, the UTF-8 byte length of the
 * compact JSON text, a shallow merge of one object into another, a copy of selected keys into a
 * new object, and an indented printout. None of them throws on null input. merge and extract catch
 * any failure for a single key, log it and go on with the next key, so one bad entry does not stop
 * the rest.
 */
package cn.jiguang.util2;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

import cn.jiguang.log2.LogUtil2;
import obfuse.NPStringFog;

/**
 * Helpers for the report JSON: size, merging, picking keys, printing.
 */
public class JsonMerger {

    public static boolean isEmpty(JSONObject json) {
        // A null object and an object with no keys both count as empty.
        return json == null || json.length() == 0;
    }

    public static int byteSize(JSONObject json) {
        // Measures encoded bytes, not characters: a value holding one Chinese character adds 3
        // bytes for it in UTF-8, not 1.
        return json == null ? 0 : json.toString().getBytes(StandardCharsets.UTF_8).length;
    }

    /**
     * Puts every entry of the extra object into the target.
     */
    public static void merge(JSONObject target, JSONObject extra) {
        if (target == null || extra == null) {
            return;
        }
        Iterator<String> keys = extra.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                // A key that is already in target is replaced by the value from extra, so the
                // extra object wins on duplicates.
                target.put(key, extra.opt(key));
            } catch (Throwable e) {
                LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);
            }
        }
    }

    /**
     * A new object with the entries of the given keys (the source keeps them).
     */
    public static JSONObject extract(JSONObject json, Set<String> keys) {
        JSONObject result = new JSONObject();
        if (json != null && keys != null) {
            for (String key : keys) {
                try {
                    // The has() check keeps requested but absent keys out of the result, so the
                    // result holds only keys that were both asked for and present.
                    if (json.has(key)) {
                        result.put(key, json.opt(key));
                    }
                } catch (Throwable e) {
                    LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);
                }
            }
        }
        return result;
    }

    public static String toPrettyString(JSONObject json) {
        try {
            // toString(2) indents nested levels by two spaces; if it throws, the compact text from
            // String.valueOf is returned instead.
            return json == null ? null : json.toString(2);
        } catch (Throwable e) {
            return String.valueOf(json);
        }
    }
}
