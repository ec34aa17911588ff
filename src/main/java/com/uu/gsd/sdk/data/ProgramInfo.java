/*
 * Maps JSON into program records that carry text metadata, a view count and a list of image links.
 * parseList walks an array and calls parse for each object entry. parse builds a new record on
 * each call and, when an image array is present, takes one link string from each of its objects.
 * The image and tag lists start empty and their getters return them by reference.
 */
package com.uu.gsd.sdk.data;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ProgramInfo {
    public String author;
    public String category;
    public String cover;
    public String date;
    public String duration;
    public String id;
    /**
     * Created up front so getImageUrls never returns null, even when the source had no image
     * array.
     */
    private List<String> imageUrls = new ArrayList<String>();
    private List tags = new ArrayList();
    public String tag;
    public String title;
    public String type;
    public String source;
    public String summary;
    public String url;
    public int views;

    public final List<String> getImageUrls() {
        return this.imageUrls;
    }

    public final List getTags() {
        return this.tags;
    }

    /**
     * Each string field becomes an empty string when its key is missing, and views becomes 0. A
     * null object returns a record with null strings and empty lists.
     */
    public static ProgramInfo parse(JSONObject json) {
        ProgramInfo info = new ProgramInfo();
        if (json != null) {
            info.id = json.optString(NPStringFog.decode(""));
            info.title = json.optString(NPStringFog.decode(""));
            info.cover = json.optString(NPStringFog.decode(""));
            info.url = json.optString(NPStringFog.decode(""));
            info.author = json.optString(NPStringFog.decode(""));
            info.duration = json.optString(NPStringFog.decode(""));
            info.date = json.optString(NPStringFog.decode(""));
            info.summary = json.optString(NPStringFog.decode(""));
            info.tag = json.optString(NPStringFog.decode(""));
            info.source = json.optString(NPStringFog.decode(""));
            info.type = json.optString(NPStringFog.decode(""));
            info.category = json.optString(NPStringFog.decode(""));
            info.views = json.optInt(NPStringFog.decode(""));
            json.optInt(NPStringFog.decode(""), 0);
            JSONArray jressAry = json.optJSONArray(NPStringFog.decode(""));
            if (jressAry != null) {
                // Links are added in array order, one per element: an array of three objects gives
                // three entries, with an empty string wherever the link key is missing.
                info.imageUrls.clear();
                for (int i = 0; i < jressAry.length(); i++) {
                    info.imageUrls.add(jressAry.optJSONObject(i).optString(NPStringFog.decode("")));
                }
            }
        }
        return info;
    }

    /**
     * Never returns null. A null array gives an empty list, and entries that are not JSON objects
     * are skipped, so [object, "x", object] produces two records.
     */
    public static List<ProgramInfo> parseList(JSONArray jsonArray) {
        List<ProgramInfo> list = new ArrayList();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.optJSONObject(i);
                if (json != null) {
                    list.add(parse(json));
                }
            }
        }
        return list;
    }
}
