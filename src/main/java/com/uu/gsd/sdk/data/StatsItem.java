/*
 * Reads four integer edges (left, top, right, bottom) from JSON. parse fills and returns the
 * receiver, and parseItem appends a newly parsed instance to the caller's list.
 */
package com.uu.gsd.sdk.data;

import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONObject;

public final class StatsItem extends BaseItem {
    public int bottom;
    public int left;
    public int right;
    public int top;

    /**
     * A missing or non-numeric key gives 0 for that edge. A null object leaves the receiver
     * unchanged and still returns it, so chained calls need no null check.
     */
    public final StatsItem parse(JSONObject json) {
        if (json != null) {
            this.left = json.optInt(NPStringFog.decode(""));
            this.top = json.optInt(NPStringFog.decode(""));
            this.right = json.optInt(NPStringFog.decode(""));
            this.bottom = json.optInt(NPStringFog.decode(""));
            json.optInt(NPStringFog.decode(""));
            json.optInt(NPStringFog.decode(""));
            json.optString(NPStringFog.decode(""));
            json.optString(NPStringFog.decode(""));
        }
        return this;
    }

    @Override
    public final void parseItem(List<BaseItem> items, JSONObject json) {
        items.add(new StatsItem().parse(json));
    }
}
