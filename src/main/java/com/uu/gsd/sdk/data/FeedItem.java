/*
 * Builds feed entries from a JSON array and tests whether two entries have the same content.
 * parseList copies each JSON object's fields into a new FeedItem, and fills the group, room and
 * user ids only for type 4. compareTo works as a match check, not an ordering: it returns 0 when
 * every compared field agrees and -1 otherwise, so it never reports an entry as greater.
 */
package com.uu.gsd.sdk.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 列表条目模型类
 */
public final class FeedItem implements Comparable {

    /**
     * image url
     */
    public String img;

    /**
     * icon
     */
    public String icon;

    /**
     * Read from the "cate_icon" key. It is private, so only parseList sets it and only compareTo
     * reads it.
     */
    private String cateIcon;

    /**
     * id
     */
    public String id;

    /**
     * title
     */
    public String title;

    /**
     * view count
     */
    public String views;

    /**
     * reply count
     */
    public String replies;

    /**
     * created time
     */
    public String created;

    /**
     * url
     */
    public String url;

    /**
     * 跳转类型
     */
    private int jumpType;

    /**
     * Integer read from "tids". It defaults to 0 when the key is absent.
     */
    private int tids;

    /**
     * 条目类型
     */
    public int type;

    /**
     * 群组id
     */
    public String groupId;

    /**
     * 聊天室id
     */
    public String roomId;

    /**
     * Set only for type 4 entries; for other types it stays null.
     */
    public String uid;

    /**
     * Returns null for a null array, otherwise a list with one element per array index, in the
     * same order. Throws JSONException if an element is not a JSON object.
     */
    public static List parseList(JSONArray newsArray) throws JSONException {
        List newsList = null;
        if (newsArray != null) {
            newsList = new ArrayList();

            FeedItem news;
            JSONObject newsObject;
            for (int i = 0; i < newsArray.length(); i++) {
                newsObject = newsArray.getJSONObject(i);
                if (newsObject != null) {
                    news = new FeedItem();
                    // optString yields an empty string for a missing key, so these text fields are
                    // non-null after parsing, unlike groupId, roomId and uid.
                    news.id = newsObject.optString("id");
                    news.img = newsObject.optString("img");
                    news.icon = newsObject.optString("icon");
                    news.cateIcon = newsObject.optString("cate_icon");
                    news.title = newsObject.optString("title");
                    news.views = newsObject.optString("views");
                    news.replies = newsObject.optString("replies");
                    news.created = newsObject.optString("created");

                    news.jumpType = newsObject.optInt("jump_type");
                    news.type = newsObject.optInt("type");
                    news.tids = newsObject.optInt("tids");
                    news.url = newsObject.optString("url");

                    // 类型4带有群组信息
                    if (news.type == 4) {
                        news.groupId = newsObject.optString("group_id");
                        news.roomId = newsObject.optString("room_id");
                        news.uid = newsObject.optString("uid");
                    }
                } else {
                    news = null;
                }
                newsList.add(news);
            }
        }
        return newsList;
    }

    @Override
    public final int compareTo(Object obj) {
        int result = -1;
        FeedItem newsObj = (FeedItem) obj;
        if (newsObj == null) {
            return result;
        }

        result = -1;
        if (newsObj.type != this.type) {
            return result;
        }

        if (newsObj.jumpType != this.jumpType) {
            return result;
        }

        if (newsObj.tids != this.tids) {
            return result;
        }

        result = 0;
        // TextUtils.equals treats two nulls as equal, so unset ids match each other. url is not
        // compared, so entries that differ only in url return 0.
        if (!TextUtils.equals(newsObj.id, this.id)) {
            result = -1;
            return result;
        }

        if (!TextUtils.equals(newsObj.icon, this.icon)) {
            result = -1;
            return result;
        }

        if (!TextUtils.equals(newsObj.img, this.img)) {
            result = -1;
            return result;
        }

        if (!TextUtils.equals(newsObj.cateIcon, this.cateIcon)) {
            result = -1;
            return result;
        }

        if (!TextUtils.equals(newsObj.title, this.title)) {
            result = -1;
            return result;
        }
        if (!TextUtils.equals(newsObj.views, this.views)) {
            result = -1;
            return result;
        }

        if (!TextUtils.equals(newsObj.replies, this.replies)) {
            result = -1;
            return result;
        }

        if (!TextUtils.equals(newsObj.created, this.created)) {
            result = -1;
            return result;
        }

        if (!TextUtils.equals(newsObj.roomId, this.roomId)) {
            result = -1;
            return result;
        }

        if (!TextUtils.equals(newsObj.groupId, this.groupId)) {
            result = -1;
            return result;
        }

        if (!TextUtils.equals(newsObj.uid, this.uid)) {
            result = -1;
            return result;
        }
        return result;
    }

}
