/*
 * Reads a downloadable entry's title, link and pixel width and height from JSON, and appends it to
 * the caller's list as a new DownloadItem.
 */
package com.uu.gsd.sdk.data;

import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONObject;

public final class DownloadItem extends BaseItem {
    public int height;
    public String title;
    public String url;
    public int width;

    /**
     * Width and height become 0 when their keys are missing or cannot be read as numbers, so
     * callers cannot count on positive sizes.
     */
    @Override
    public final void parseItem(List<BaseItem> items, JSONObject json) {
        DownloadItem item = new DownloadItem();
        if (json != null) {
            json.optString(NPStringFog.decode(""));
            item.title = json.optString(NPStringFog.decode(""));
            item.url = json.optString(NPStringFog.decode(""));
            item.width = json.optInt(NPStringFog.decode(""));
            item.height = json.optInt(NPStringFog.decode(""));
            json.optString(NPStringFog.decode(""));
            json.optString(NPStringFog.decode(""));
        }
        items.add(item);
    }
}
