/*
 * Parses a game's name from JSON into a new GsdGameInfo and appends it to the given list, even
 * when the object is null; three other values are read and discarded.
 */
package com.uu.gsd.sdk.data;

import java.io.Serializable;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class GsdGameInfo extends BaseItem implements Serializable {
    public String gameName;

    @Override
    public final void parseItem(List list, JSONObject jsonObject) {
        GsdGameInfo gsdGameInfo = new GsdGameInfo();
        if (jsonObject != null) {
            jsonObject.optString(NPStringFog.decode(""));
            jsonObject.optString(NPStringFog.decode(""));
            jsonObject.optString(NPStringFog.decode(""));
            gsdGameInfo.gameName = jsonObject.optString(NPStringFog.decode(""));
        }
        list.add(gsdGameInfo);
    }
}
