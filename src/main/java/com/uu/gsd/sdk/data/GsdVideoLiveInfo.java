/*
 * Holds one live room entry read from JSON: names, addresses, counts kept as text, a status and
 * link target fields. parse fills an entry, and parseList maps an array through parse.
 */
package com.uu.gsd.sdk.data;

import java.util.ArrayList;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public class GsdVideoLiveInfo extends GsdVideoInfoBase {
	public String streamId = null;
	/* 直播间名字 */
	public String roomName = null;
	/* 直播间图片 */
	public String cover = null;
	/* 直播间地址*/
	public String url = null;
	/* 直播间摘要*/
	public String summary = null;
	/* 主播 */
	public String anchor = null;
	public String time = null;
	/*在线人数*/
	public String onlineCount = null;
	public String category = null;
	public String tag;
	/* 直播状态 */
	public int status;
	/* 直播开始时间 */
	public String startTime;
	public String roomId;
	public String subtitle;
	public String imageUrl;
	public String thumbnailUrl;
	public String extraInfo;
	public String viewerCount;
	public int targetType;
	public String targetTitle;
	public String targetTag;
	public String targetLinkTitle;
	public String targetLinkUrl;
	public String targetLinkDesc;
	public String c;
	public String e;
	public String f;
	
	/**
	 * Always returns a new object. For a null object each field keeps its starting value: null for
	 * the strings and 0 for the numbers. Keys missing from a real object give empty strings and 0,
	 * so a parsed entry holds empty strings where an unparsed one holds null.
	 */
	public static GsdVideoLiveInfo parse(JSONObject object) {
		GsdVideoLiveInfo info = new GsdVideoLiveInfo();
		if(object != null) {
			info.summary = object.optString(NPStringFog.decode(""));
			info.onlineCount = object.optString(NPStringFog.decode(""));
			info.cover = object.optString(NPStringFog.decode(""));
			info.url = object.optString(NPStringFog.decode(""));
			info.time = object.optString(NPStringFog.decode(""));
			info.category = object.optString(NPStringFog.decode(""));
			info.streamId = object.optString(NPStringFog.decode(""));
			info.roomName = object.optString(NPStringFog.decode(""));
			info.anchor = object.optString(NPStringFog.decode(""));
			info.title = object.optString(NPStringFog.decode(""));
			info.status = object.optInt(NPStringFog.decode(""));
			info.startTime = object.optString(NPStringFog.decode(""));
			info.tag = object.optString(NPStringFog.decode(""));
			info.roomId = object.optString(NPStringFog.decode(""));
			info.subtitle = object.optString(NPStringFog.decode(""));
			info.coverUrl = object.optString(NPStringFog.decode(""));
			info.imageUrl = object.optString(NPStringFog.decode(""));
			info.thumbnailUrl = object.optString(NPStringFog.decode(""));
			info.extraInfo = object.optString(NPStringFog.decode(""));
			info.viewerCount = object.optString(NPStringFog.decode(""));
			info.targetType = object.optInt(NPStringFog.decode(""));
			info.targetTitle = object.optString(NPStringFog.decode(""));
			info.targetTag = object.optString(NPStringFog.decode(""));
			info.targetLinkTitle = object.optString(NPStringFog.decode(""));
			info.targetLinkUrl = object.optString(NPStringFog.decode(""));
			info.targetLinkDesc = object.optString(NPStringFog.decode(""));
		}

		return info;
	}
	
	/**
	 * Returns null for a null array. Otherwise the ArrayList has one entry per element, including
	 * default objects for elements that are not JSON objects.
	 */
	public static ArrayList parseList(JSONArray array) {
		ArrayList list = null;
		if(array == null) {
			return list;
		}

		list = new ArrayList();
		for(int i = 0; i < array.length(); ++i) {
			list.add(GsdVideoLiveInfo.parse(array.optJSONObject(i)));
		}

		return list;
	}
}
