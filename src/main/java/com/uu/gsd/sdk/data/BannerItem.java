/*
 * Converts a JSON array into banner records, one for each array position, copying string fields
 * and a selected flag from each object.
 */
package com.uu.gsd.sdk.data;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BannerItem {
    public String avatar;
    public String cover;
    public String date;
    public String id;
    public String nickname;
    public boolean selected;
    public String source;
    public String title;
    public String url;

    /**
     * A null array yields null rather than an empty list. Entries that are not objects still
     * produce a BannerItem with every field at its default, so the result always has the array's
     * length: three entries, one of them a number, give three items.
     */
    public static List<BannerItem> parseList(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<BannerItem> items = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            BannerItem item = new BannerItem();
            if (o != null) {
                item.id = o.optString(NPStringFog.decode(""));
                item.nickname = o.optString(NPStringFog.decode(""));
                item.avatar = o.optString(NPStringFog.decode(""));
                item.title = o.optString(NPStringFog.decode(""));
                item.cover = o.optString(NPStringFog.decode(""));
                item.url = o.optString(NPStringFog.decode(""));
                item.date = o.optString(NPStringFog.decode(""));
                item.source = o.optString(NPStringFog.decode(""));
                // Only the integer 1 marks a banner as selected; 0, 2 or a missing key all give
                // false.
                item.selected = o.optInt(NPStringFog.decode("")) == 1;
            }
            items.add(item);
        }
        return items;
    }
}
