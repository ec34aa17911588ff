/*
 * Parses a JSON array of objects into key and value pairs, each read with optString.
 */
package com.uu.gsd.sdk.data;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名值对
 *
 */
public final class NameValueItem {
    public String key;
    public String value;

    /**
     * The array must be non-null; since non-object entries are dropped, the result can be shorter
     * than the array and indexes need not match.
     */
    public static List parseList(JSONArray joProtected) throws JSONException {
        List ads = new ArrayList();
        NameValueItem item;
        JSONObject jsonObject;
        for (int i = 0; i < joProtected.length(); i++) {
            jsonObject = joProtected.optJSONObject(i);
            item = null;
            // entries that are not JSON objects are skipped
            if (jsonObject != null) {
                item = new NameValueItem();
                jsonObject.optString(NPStringFog.decode(""));
                item.key = jsonObject.optString(NPStringFog.decode(""));
                item.value = jsonObject.optString(NPStringFog.decode(""));
                ads.add(item);
            }
        }
        return ads;
    }
}
