/*
 * Turns one JSON object into an article record holding title, subtitle, link and cover strings.
 * parse fills the receiver and returns it, and parseItem applies parse to a fresh instance and
 * appends the result to the caller's list.
 */
package com.uu.gsd.sdk.data;

import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONObject;

public final class ArticleItem extends BaseItem {
    public String cover;
    public String subtitle;
    public String title;
    public String url;

    public ArticleItem() {
        this.title = null;
        this.subtitle = null;
        this.url = null;
        this.cover = null;
    }

    /**
     * optString returns an empty string for a missing key, so a non-null object leaves all four
     * fields non-null. A null object keeps the nulls the constructor set.
     */
    public final ArticleItem parse(JSONObject json) {
        if (json != null) {
            json.optString(NPStringFog.decode(""));
            json.optString(NPStringFog.decode(""));
            this.title = json.optString(NPStringFog.decode(""));
            json.optString(NPStringFog.decode(""));
            json.optString(NPStringFog.decode(""));
            json.optString(NPStringFog.decode(""));
            this.subtitle = json.optString(NPStringFog.decode(""));
            this.url = json.optString(NPStringFog.decode(""));
            json.optString(NPStringFog.decode(""));
            json.optInt(NPStringFog.decode(""));
            json.optString(NPStringFog.decode(""));
            this.cover = json.optString(NPStringFog.decode(""));
            json.optInt(NPStringFog.decode(""));
        }
        return this;
    }

    /**
     * The receiver is never changed, so one ArticleItem can parse a whole list. A null object
     * still appends an item whose fields are all null.
     */
    @Override
    public final void parseItem(List<BaseItem> items, JSONObject json) {
        items.add(new ArticleItem().parse(json));
    }
}
