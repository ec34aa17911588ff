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
    private int commentCount;
    public int likeCount;
    public boolean pinned;
    public String description;
    public String author;
    public int rank = 0;

	public GsdVideoInfo() {
		super();
	}

	
	public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        } else {
            float rel = count / 10000.0f;
            return String.format(NPStringFog.decode(""), rel);
        }
    }
	
	public final void addCommentCount(int count) {
		commentCount += count;
	}

	public final void incrementLikeCount() {
		likeCount++;
	}

	public final void incrementPlayCount() {
		playCount++;
	}

	public final String getCommentText() {
		StringBuilder builder = new StringBuilder(NPStringFog.decode(""));
		String commentStr = formatCount(commentCount);
		commentStr = builder.append(commentStr)
				.append(NPStringFog.decode(""))
				.toString();
		return commentStr;
	}
	
	public static GsdVideoInfo parse(JSONObject object) {
		GsdVideoInfo info = new GsdVideoInfo();
		if(object != null) {
			info.id = object.optString(NPStringFog.decode(""));
			info.time = object.optString(NPStringFog.decode(""));
			info.title = object.optString(NPStringFog.decode(""));
			info.duration = object.optString(NPStringFog.decode(""));
			info.tag = object.optString(NPStringFog.decode(""));
            info.category = object.optString(NPStringFog.decode(""));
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

			info.hot = object.optInt(NPStringFog.decode("")) == 1?true:false;
			info.pinned = object.optInt(NPStringFog.decode("")) == 1?true:false;
			info.source = object.optString(NPStringFog.decode(""));
			info.cover = object.optString(NPStringFog.decode(""));
			info.label = object.optString(NPStringFog.decode(""));
			info.author = object.optString(NPStringFog.decode(""));
			info.description = object.optString(NPStringFog.decode(""));
		}

		return info;
	}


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
