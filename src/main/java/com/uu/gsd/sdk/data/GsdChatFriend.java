/*
 * Holds a chat friend's id, nickname, avatar, remark and signature parsed from JSON, either singly
 * or as a list.
 */
package com.uu.gsd.sdk.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public class GsdChatFriend implements Serializable {
    public String uid;
    public String nickname;
    public String avatar;
    public String remark;
    public String sign;

    /**
     * Returns null for a null object; the five fields come from optString, so a missing key gives
     * an empty string rather than null, and four further values are read but discarded.
     */
    public static GsdChatFriend parse(JSONObject jsonObject) {
        GsdChatFriend chatFriend = null;
        if (jsonObject != null) {
            chatFriend = new GsdChatFriend();
            chatFriend.uid = jsonObject.optString(NPStringFog.decode(""));
            chatFriend.nickname = jsonObject.optString(NPStringFog.decode(""));
            chatFriend.avatar = jsonObject.optString(NPStringFog.decode(""));
            chatFriend.remark = jsonObject.optString(NPStringFog.decode(""));
            chatFriend.sign = jsonObject.optString(NPStringFog.decode(""));
            jsonObject.optString(NPStringFog.decode(""));
            jsonObject.optInt(NPStringFog.decode(""));
            jsonObject.optInt(NPStringFog.decode(""));
            jsonObject.optInt(NPStringFog.decode(""));
        }
        return chatFriend;
    }

    /**
     * A null array returns null rather than an empty list, so callers must check; each non-object
     * entry adds a null element.
     */
    public static List parseList(JSONArray jsonArray) {
        List list = null;
        if (jsonArray != null) {
            list = new ArrayList();
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(parse(jsonArray.optJSONObject(i)));
            }
        }
        return list;
    }

}
