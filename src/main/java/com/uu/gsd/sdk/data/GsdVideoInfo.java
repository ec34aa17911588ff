/*
 * Holds one video entry read from JSON, with counters the UI can raise locally and a text form of
 * the comment count. parse is the base reader. fromJson, parseList and parseDetailList all go
 * through it, and parseDetailList then rereads time, rank and label. Counts of 10000 or more are
 * shown scaled down by 10000 through formatCount.
 */
package com.uu.gsd.sdk.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public class GsdVideoInfo extends GsdVideoInfoBase implements Serializable {

    public String category;
    public String tag;
    public String id;
    public String time;
    public String source;
    public String duration;
    public String cover;
    public boolean hot;
    public String label;
    public int playCount;
    /**
     * Private, so it changes only through parse, increaseCommentCount and addCommentCount, and is
     * read only by getCommentText.
     */
    private int commentCount;
    public int likeCount;
    public boolean pinned;
    public String description;
    public String author;
    public int rank = 0;
    public String videoId;
    public String url;
    public String videoUrl;
    public String playUrl;
    public String headImageUrl;
    public String authorUid;
    public String authorName;
    public String authorAvatarUrl;
    public String relatedId;
    public String shareTitle;
    public String shareContent;
    public String shareUrl;
    public String e;
    public String m;
    public String o;
    public int n;
    public int viewCount;
    public int praiseCount;
    public boolean praised;
    public boolean isPraised;
    public boolean liked;
    public boolean followed;
    public boolean favorited;
    public boolean commented;

	public GsdVideoInfo() {
		super();
	}

	
	/**
	 * Below 10000 the exact number is returned, and negative counts also take this branch.
	 * Otherwise the count is divided by 10000 as a float and formatted, so 25000 passes 2.5 to the
	 * pattern.
	 */
	public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        } else {
            float rel = count / 10000.0f;
            return String.format(NPStringFog.decode(""), rel);
        }
    }
	
	public final String getTitle() {
		return title;
	}

	public final void increaseCommentCount() {
		commentCount++;
	}

	/** A like was added: the count shows it. */
	public final void refresh() {
		increaseLikeCount();
	}

	/** The video was seen again: the count of views shows it. */
	public final void reload() {
		increaseViewCount();
	}

	public final void increaseViewCount() {
		viewCount++;
	}

	public final void setPraiseCount(int count) {
		praiseCount = count;
	}

	public static GsdVideoInfo fromJson(JSONObject object) {
		return parse(object);
	}

	/**
	 * Adds count as given with no range check, so a negative count lowers the total.
	 */
	public final void addCommentCount(int count) {
		commentCount += count;
	}

	public final void increaseLikeCount() {
		likeCount++;
	}

	public final void increasePlayCount() {
		playCount++;
	}

	/**
	 * Puts the formatted comment count between a fixed prefix and suffix. With 150 comments the
	 * middle part is 150; with 12000 it is the formatted value of 1.2.
	 */
	public final String getCommentText() {
		StringBuilder builder = new StringBuilder(NPStringFog.decode(""));
		String commentStr = formatCount(commentCount);
		commentStr = builder.append(commentStr)
				.append(NPStringFog.decode(""))
				.toString();
		return commentStr;
	}
	
	/**
	 * Always returns an object. For a null object all fields keep their defaults, so the list
	 * parsers keep one slot for each element.
	 */
	public static GsdVideoInfo parse(JSONObject object) {
		GsdVideoInfo info = new GsdVideoInfo();
		if(object != null) {
			info.id = object.optString(NPStringFog.decode(""));
			info.time = object.optString(NPStringFog.decode(""));
			info.title = object.optString(NPStringFog.decode(""));
			info.duration = object.optString(NPStringFog.decode(""));
			info.tag = object.optString(NPStringFog.decode(""));
            info.category = object.optString(NPStringFog.decode(""));
			// The three counters are read as strings and set only when the text is non-empty and
			// all digits, so a missing, signed or decimal value leaves the count at 0.
			// Integer.valueOf still throws NumberFormatException for a digit string beyond int
			// range.
			String value = object.optString(NPStringFog.decode(""));
			if(!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
				info.playCount = Integer.valueOf(value).intValue();
			}

			value = object.optString(NPStringFog.decode(""));
			if(!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
				info.likeCount = Integer.valueOf(value).intValue();
			}

			value = object.optString(NPStringFog.decode(""));
			if(!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
				info.commentCount = Integer.valueOf(value).intValue();
			}

			// Flags are true only for the number 1; any other value, or a missing one, gives
			// false.
			info.hot = object.optInt(NPStringFog.decode("")) == 1?true:false;
			info.pinned = object.optInt(NPStringFog.decode("")) == 1?true:false;
			info.source = object.optString(NPStringFog.decode(""));
			info.cover = object.optString(NPStringFog.decode(""));
			info.label = object.optString(NPStringFog.decode(""));
			info.author = object.optString(NPStringFog.decode(""));
			info.description = object.optString(NPStringFog.decode(""));
			info.videoId = object.optString(NPStringFog.decode(""));
			info.url = object.optString(NPStringFog.decode(""));
			info.videoUrl = object.optString(NPStringFog.decode(""));
			info.playUrl = object.optString(NPStringFog.decode(""));
			info.coverUrl = object.optString(NPStringFog.decode(""));
			info.headImageUrl = object.optString(NPStringFog.decode(""));
			info.authorUid = object.optString(NPStringFog.decode(""));
			info.authorName = object.optString(NPStringFog.decode(""));
			info.authorAvatarUrl = object.optString(NPStringFog.decode(""));
			info.relatedId = object.optString(NPStringFog.decode(""));
			info.shareTitle = object.optString(NPStringFog.decode(""));
			info.shareContent = object.optString(NPStringFog.decode(""));
			info.shareUrl = object.optString(NPStringFog.decode(""));
			info.viewCount = object.optInt(NPStringFog.decode(""));
			info.praiseCount = object.optInt(NPStringFog.decode(""));
			info.praised = object.optInt(NPStringFog.decode("")) == 1;
			// isPraised copies praised at parse time, and later changes to one do not reach the
			// other.
			info.isPraised = info.praised;
			info.followed = object.optInt(NPStringFog.decode("")) == 1;
			info.favorited = object.optInt(NPStringFog.decode("")) == 1;
		}

		return info;
	}


	/**
	 * Returns null for a null array. Otherwise the list has one entry per element, with a default
	 * object where an element is not a JSON object, since parse accepts null.
	 */
	public static List parseList(JSONArray array) {
		List list = null;
		if(array == null) {
			return list;
		}

		list = new ArrayList();
		for(int i = 0; i < array.length(); ++i) {
			list.add(GsdVideoInfo.parse(array.optJSONObject(i)));
		}

		return list;
	}

	/**
	 * Works like parseList, then rereads time, rank and label for each element that is an object.
	 * These reads replace the values parse set, and rank defaults to 0.
	 */
	public static List parseDetailList(JSONArray array) {
		List list = null;
		if(array == null) {
			return list;
		}
		
		list = new ArrayList();
		for(int i = 0; i < array.length(); ++i) {
			JSONObject object = array.optJSONObject(i);
			GsdVideoInfo info = parse(object);
			if(object != null) {
				info.time = object.optString(NPStringFog.decode(""));
				info.rank = object.optInt(NPStringFog.decode(""));
				info.label = object.optString(NPStringFog.decode(""));
			}

			list.add(info);
		}

		return list;
	}
	
	
}
