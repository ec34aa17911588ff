/*
 * Builds a rating entry from JSON (name, link, a float score and a free flag) and appends it to
 * the caller's list.
 */
package com.uu.gsd.sdk.data;

import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONObject;

public final class RatingItem extends BaseItem {
    public boolean free;
    public String name;
    public float rating;
    public String url;

    @Override
    public final void parseItem(List<BaseItem> items, JSONObject json) {
        boolean free = false;
        RatingItem item = new RatingItem();
        if (json != null) {
            item.name = json.optString(NPStringFog.decode(""));
            item.url = json.optString(NPStringFog.decode(""));
            // The double is narrowed to float; a missing or non-numeric score reads as 0.0.
            item.rating = (float) json.optDouble(NPStringFog.decode(""), 0);
            // Only the integer 1 makes the item free; any other value or a missing key keeps it
            // false.
            if (json.optInt(NPStringFog.decode("")) == 1) {
                free = true;
            }
            item.free = free;
        }
        items.add(item);
    }
}
