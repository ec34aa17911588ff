/*
 * Parses a video page response into a more-pages flag and four optional sections: recommended
 * promos, live streams with a title, categories with a cover, and tags with a summary. Each
 * section comes from its own object inside a nested list object, and a missing section sets its
 * list to null. The getters return the stored lists directly, and the count methods are derived
 * from the category and tag lists.
 */
package com.uu.gsd.sdk.data;

import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VideoPageData {
    public String cover;
    public boolean hasMore;
    public String summary;
    public String liveTitle;
    private List<GsdVideoLiveInfo> liveList;
    private List<PromoItem> recommendList;
    private List<PromoItem> tagList;
    private List<PromoItem> categoryList;

    public final List<PromoItem> getRecommendList() {
        return this.recommendList;
    }

    public final List<PromoItem> getCategoryList() {
        return this.categoryList;
    }

    public final List<GsdVideoLiveInfo> getLiveList() {
        return this.liveList;
    }

    public final List<PromoItem> getTagList() {
        return this.tagList;
    }

    /**
     * Returns 0 when the category list is null or empty, and otherwise its size.
     */
    public final int getCategoryCount() {
        int count = 0;
        if (this.categoryList != null && this.categoryList.size() > 0) {
            count = 0 + this.categoryList.size();
        }
        return count;
    }

    // The tag list, when present, counts as one extra entry.
    public final int getTotalCount() {
        // Five categories and a non-empty tag list give 6; five categories with a null or empty
        // tag list give 5.
        int count = 0 + getCategoryCount();
        if (this.tagList == null || this.tagList.size() <= 0) {
            return count;
        }
        return count + 1;
    }

    public final void parse(JSONObject json) {
        // A null object leaves every field unchanged.
        if (json == null) {
            return;
        }
        boolean hasMore;
        // Only the integer 1 means more pages exist.
        if (json.optInt(NPStringFog.decode("")) == 1) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        this.hasMore = hasMore;
        JSONObject list = json.optJSONObject(NPStringFog.decode(""));
        // Without the list object the method stops after setting hasMore, so all four lists and
        // their text fields keep the values from any earlier parse.
        if (list == null) {
            return;
        }
        JSONObject pp = list.optJSONObject(NPStringFog.decode(""));
        if (pp != null) {
            JSONArray promos = pp.optJSONArray(NPStringFog.decode(""));
            // PromoItem.parseList can throw JSONException. When it does, the trace is printed and
            // recommendList keeps its earlier value instead of being cleared; the category and tag
            // sections below behave the same way.
            try {
                this.recommendList = PromoItem.parseList(promos);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            this.recommendList = null;
        }
        JSONObject tv = list.optJSONObject(NPStringFog.decode(""));
        if (tv != null) {
            this.liveList = GsdVideoLiveInfo.parseList(tv.optJSONArray(NPStringFog.decode("")));
            // liveTitle is set only when the live section exists and is not cleared along with
            // liveList; cover and summary below follow the same pattern.
            this.liveTitle = tv.optString(NPStringFog.decode(""));
        } else {
            this.liveList = null;
        }
        JSONObject tvCateg = list.optJSONObject(NPStringFog.decode(""));
        if (tvCateg != null) {
            this.cover = tvCateg.optString(NPStringFog.decode(""));
            JSONArray categ = tvCateg.optJSONArray(NPStringFog.decode(""));
            try {
                this.categoryList = PromoItem.parseList(categ);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        } else {
            this.categoryList = null;
        }
        JSONObject tags = list.optJSONObject(NPStringFog.decode(""));
        if (tags != null) {
            this.summary = tags.optString(NPStringFog.decode(""));
            JSONArray tta = tags.optJSONArray(NPStringFog.decode(""));
            try {
                this.tagList = PromoItem.parseList(tta);
            } catch (JSONException e22) {
                e22.printStackTrace();
            }
        } else {
            this.tagList = null;
        }
    }
}
