/*
 * Turns a JSON array into a list of CountItem that keeps only each object's count, read with
 * optInt so a missing count becomes 0.
 */
package com.uu.gsd.sdk.data;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CountItem {
    public long count;

    /**
     * The array must be non-null; a non-object entry adds null, so the list always has the array's
     * length.
     */
    public static List parseList(JSONArray joProtected) {
        List ads = new ArrayList();
        for (int i = 0; i < joProtected.length(); i++) {
            JSONObject jsonObject = joProtected.optJSONObject(i);
            CountItem item = null;
            if (jsonObject != null) {
                item = new CountItem();
                jsonObject.optString(NPStringFog.decode(""));
                new StringBuilder().append(jsonObject.optInt(NPStringFog.decode("")));
                int count = jsonObject.optInt(NPStringFog.decode(""));
                item.count = count;
            }
            ads.add(item);
        }
        return ads;
    }
}
