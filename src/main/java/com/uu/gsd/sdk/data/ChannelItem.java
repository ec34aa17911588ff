/*
 * Parses one JSON object into a channel record (name, icon, id, link, description, type and count)
 * and appends it to a list the caller supplies.
 */
package com.uu.gsd.sdk.data;

import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONObject;

public final class ChannelItem extends BaseItem {
    public int count;
    public String description;
    public String icon;
    public String id;
    public String name;
    public int type;
    public String url;

    /**
     * Builds a new ChannelItem on every call and leaves the receiver alone. With a null object the
     * appended item has null strings and 0 for type and count; with a non-null object, missing
     * numeric keys also read as 0.
     */
    @Override
    public final void parseItem(List<BaseItem> items, JSONObject json) {
        ChannelItem item = new ChannelItem();
        if (json != null) {
            json.optString(NPStringFog.decode(""));
            json.optString(NPStringFog.decode(""));
            json.optString(NPStringFog.decode(""));
            item.name = json.optString(NPStringFog.decode(""));
            item.icon = json.optString(NPStringFog.decode(""));
            json.optString(NPStringFog.decode(""));
            item.id = json.optString(NPStringFog.decode(""));
            item.url = json.optString(NPStringFog.decode(""));
            item.description = json.optString(NPStringFog.decode(""));
            json.optString(NPStringFog.decode(""));
            item.type = json.optInt(NPStringFog.decode(""));
            item.count = json.optInt(NPStringFog.decode(""));
        }
        items.add(item);
    }
}
