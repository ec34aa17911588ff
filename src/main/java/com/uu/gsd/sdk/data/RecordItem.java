/*
 * Turns one JSON object into a record with identity, text, link, size, state and exchange-code
 * fields, and appends it to a list the caller owns.
 */
package com.uu.gsd.sdk.data;

import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONObject;

public final class RecordItem extends BaseItem {
    public String author;
    public String cover;
    public String description;
    public int height;
    public String id;
    public int length;
    public String name;
    public String url;
    public int width;
    public int state;
    public String exchangeCode;

    /**
     * Each call adds exactly one new RecordItem whatever the input. A null object leaves its
     * strings null and its numbers 0; a non-null object turns missing string keys into empty
     * strings and missing numbers into 0. The items list must not be null, or add throws
     * NullPointerException.
     */
    @Override
    public final void parseItem(List<BaseItem> items, JSONObject json) {
        RecordItem item = new RecordItem();
        if (json != null) {
            item.id = json.optString(NPStringFog.decode(""));
            item.name = json.optString(NPStringFog.decode(""));
            item.cover = json.optString(NPStringFog.decode(""));
            item.url = json.optString(NPStringFog.decode(""));
            item.description = json.optString(NPStringFog.decode(""));
            item.state = json.optInt(NPStringFog.decode(""));
            item.width = json.optInt(NPStringFog.decode(""));
            item.height = json.optInt(NPStringFog.decode(""));
            item.length = json.optInt(NPStringFog.decode(""));
            item.author = json.optString(NPStringFog.decode(""));
            item.exchangeCode = json.optString(NPStringFog.decode(""));
        }
        items.add(item);
    }
}
