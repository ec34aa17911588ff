package com.uu.gsd.sdk.data;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LinkItem {
    public String title;
    public String url;

    public static List<LinkItem> parseList(JSONArray arr) {
        List<LinkItem> items = new ArrayList();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject itemObj = arr.optJSONObject(i);
            if (itemObj != null) {
                LinkItem item = new LinkItem();
                if (itemObj != null) {
                    itemObj.optString(NPStringFog.decode(""));
                    item.title = itemObj.optString(NPStringFog.decode(""));
                    item.url = itemObj.optString(NPStringFog.decode(""));
                }
                items.add(item);
            }
        }
        return items;
    }
}
