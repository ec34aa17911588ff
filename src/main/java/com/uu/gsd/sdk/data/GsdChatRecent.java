/*
 * Represents a recent chat conversation. parse fills the names, avatar, peer id and conversation
 * id from JSON, equals treats two entries as the same conversation by conversationId, and
 * compareTo orders entries newest message first.
 */
package com.uu.gsd.sdk.data;

import com.tencent.TIMMessage;
import com.uu.gsd.sdk.BaseUserInfo;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class GsdChatRecent extends BaseUserInfo implements Comparable {
    public TIMMessage lastMessage;
    public String conversationId;
    public long timestamp;
    public boolean unread;
    public String groupName;
    public String avatarUrl;
    public String peerId;

    /**
     * lastMessage, timestamp and unread are not set here, so compareTo treats freshly parsed
     * entries as equal until lastMessage is assigned.
     */
    public static GsdChatRecent parse(JSONObject jsonObject) throws JSONException {
        GsdChatRecent recentChat = null;
        if (jsonObject != null) {
            recentChat = new GsdChatRecent();
            recentChat.groupName = jsonObject.optString(NPStringFog.decode(""));
            recentChat.avatarUrl = jsonObject.optString(NPStringFog.decode(""));
            recentChat.c = jsonObject.optString(NPStringFog.decode(""));
            recentChat.peerId = jsonObject.optString(NPStringFog.decode(""));
            recentChat.conversationId = jsonObject.optString(NPStringFog.decode(""));
            jsonObject.optString(NPStringFog.decode(""));
        }
        return recentChat;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GsdChatRecent that = (GsdChatRecent) o;
        if (!conversationId.equals(that.conversationId)) return false;
        return true;
    }

    @Override
    public int compareTo(Object o) {
        if (o instanceof GsdChatRecent) {
            GsdChatRecent other = (GsdChatRecent) o;
            long timestamp = 0;
            // If either side has no lastMessage, the difference stays 0 and the pair compares
            // equal.
            if (other.lastMessage != null && lastMessage != null) {
                timestamp = other.lastMessage.timestamp() - lastMessage.timestamp();
            }
            // Descending order: this at 100 and other at 200 gives 100, returns 1 and puts this
            // after other.
            if (timestamp > 0) {
                return 1;
            } else if (timestamp < 0) {
                return -1;
            }
            return 0;
        } else {
            throw new ClassCastException();
        }
    }
}
