/*
 * Parses a JSON array into text entries with a title, content, URL and an extra string.
 */
package com.uu.gsd.sdk.data;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文本信息
 *
 */
public final class TextItem {
    public String title;    // 标题
    public String content;  // 文本信息
    public String url;
    public String extra;

    /**
     * A null array returns null; a non-object entry adds a null element so positions match the
     * array, and one further value per object is read and discarded.
     */
    public static List parseList(JSONArray jsonArray) {
        List dataList = null;
        if (jsonArray != null) {
            dataList = new ArrayList();
            TextItem item;
            JSONObject jsonObject;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.optJSONObject(i);
                item = null;
                if (jsonObject != null) {
                    item = new TextItem();
                    // 标题
                    item.title = jsonObject.optString(NPStringFog.decode(""));
                    // 文本信息
                    item.content = jsonObject.optString(NPStringFog.decode(""));
                    jsonObject.optString(NPStringFog.decode(""));
                    // url and extra come from optString, so missing keys give empty strings rather
                    // than null.
                    item.url = jsonObject.optString(NPStringFog.decode(""));
                    item.extra = jsonObject.optString(NPStringFog.decode(""));
                }
                dataList.add(item);
            }
        }
        return dataList;
    }
}
