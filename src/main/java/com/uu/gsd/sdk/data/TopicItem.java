/*
 * Turns a JSON array into title and address pairs, one per entry that is a JSON object, keeping
 * array order.
 */
package com.uu.gsd.sdk.data;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TopicItem {
    public String title;
    public String url;

    public static List<TopicItem> parseList(JSONArray arr) {
        List<TopicItem> items = new ArrayList();
        // The array must not be null, since its length is read directly.
        for (int i = 0; i < arr.length(); i++) {
            JSONObject itemObj = arr.optJSONObject(i);
            if (itemObj != null) {
                TopicItem item = new TopicItem();
                if (itemObj != null) {
                    itemObj.optString(NPStringFog.decode(""));
                    // optString gives blank text for an absent key, so title and url are never
                    // null.
                    item.title = itemObj.optString(NPStringFog.decode(""));
                    item.url = itemObj.optString(NPStringFog.decode(""));
                }
                items.add(item);
            }
        }
        return items;
    }
}
