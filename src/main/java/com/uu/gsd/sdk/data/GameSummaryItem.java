/*
 * Parses one game summary with name, icon URL and description from JSON and appends it to a list.
 */
package com.uu.gsd.sdk.data;

import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONObject;

public final class GameSummaryItem extends BaseItem {
    public String name;
    public String iconUrl;
    public String description;

    @Override
    public final void parseItem(List list, JSONObject jsonObject) {
        // A fresh instance is filled and added rather than this one, and a null object still adds
        // an item whose fields are null.
        GameSummaryItem gameSummaryItem = new GameSummaryItem();
        if (jsonObject != null) {
            jsonObject.optString(NPStringFog.decode(""));
            jsonObject.optString(NPStringFog.decode(""));
            jsonObject.optString(NPStringFog.decode(""));
            gameSummaryItem.iconUrl = jsonObject.optString(NPStringFog.decode(""));
            gameSummaryItem.name = jsonObject.optString(NPStringFog.decode(""));
            gameSummaryItem.description = jsonObject.optString(NPStringFog.decode(""));
        }
        list.add(gameSummaryItem);
    }
}
