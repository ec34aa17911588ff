/*
 * Builds GsdArticle objects from JSON. fromJson fills the full model, parseList applies it to
 * every object element, and parseBriefList fills only a small subset of fields. fromJson copies
 * plain fields and optional nested objects, then the medal and group lists. It then reworks
 * content with the regex helpers extractMatches and countMatches to set hasFirst, keywords, count,
 * index and lines. Last, it fills rawItems either from an array or from one string, and rawItems
 * is read back only through getRawItems.
 */
package com.uu.gsd.sdk.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GsdArticle {

	public String title;
	public String subtitle;
	public String summary;
	public String content;
	public String source;
	public String category;
	public String date;
	
	/**
	 * Pieces of the processed content, produced at the end of the content steps in fromJson.
	 */
	public String[] lines;
	
	public boolean flagged;
	public boolean pinned;
	public String author;
	public String coverUrl;
	public String badge;
	
	public String startTime;
	public String endTime;
	public String status;
	
	
	public boolean hasExtra;
	public String linkUrl;
	public String caption;
	
	/**
	 * RankInfo list from one array; items and tagNames are filled from it in the same order.
	 */
	public List medals;
	public int index;
	public int count;
	public boolean hasMultiple;
	public boolean isEmpty;
	public String region;
	
	/**
	 * One Slot per medal, in medal order.
	 */
	public List items;
	public List medalList;
	public boolean hasFirst;
	public String[] keywords;
	public String[] tagNames;
	
	public String image;
	public GsdMemberInfor memberInfo;
	public GsdLink link;
	public GsdGroupInfo group;
	public String extra;
	public int type;
	public boolean isFree;
	public String label;
	public String id;
	public String subject;
	public String message;
	public String time;
	public String timeText;
	public String dateText;
	public String nameText;
	public String authorName;
	public String authorAvatar;
	public String imageUrl;
	public String extraInfo;
	public String replyCount;
	public String viewCount;
	public boolean isTop;
	public boolean useCover;
	public List images;
	
	/**
	 * Strings taken from each object element of one array; it stays null when that array is
	 * missing or empty.
	 */
	private List rawList;
	
	/**
	 * Pair of ints copied from a RankInfo: width from its score, height from its count.
	 */
	public static final class Slot {
		public int width;
		public int height;
	}


	/**
	 * json must not be null, since its methods are called directly. The content fields must be
	 * read before the regex steps further down, which rewrite a.content in place.
	 */
	public static GsdArticle fromJson(JSONObject json) {
		GsdArticle a = new GsdArticle();
		
		a.title = json.optString(NPStringFog.decode(""));
		a.id = json.optString(NPStringFog.decode(""));
		a.subject = json.optString(NPStringFog.decode(""));
		a.message = json.optString(NPStringFog.decode(""));
		a.time = json.optString(NPStringFog.decode(""));
		a.timeText = json.optString(NPStringFog.decode(""));
		a.dateText = json.optString(NPStringFog.decode(""));
		a.nameText = json.optString(NPStringFog.decode(""));
		a.authorName = json.optString(NPStringFog.decode(""));
		a.authorAvatar = json.optString(NPStringFog.decode(""));
		a.imageUrl = json.optString(NPStringFog.decode(""));
		a.extraInfo = json.optString(NPStringFog.decode(""));
		a.replyCount = json.optString(NPStringFog.decode(""));
		a.viewCount = json.optString(NPStringFog.decode(""));
		// Integer flags count as true only when the value is exactly 1; a missing key gives 0 and
		// so false.
		a.isTop = json.optInt(NPStringFog.decode("")) == 1;
		a.useCover = json.optInt(NPStringFog.decode("")) == 1;
		a.summary = json.optString(NPStringFog.decode(""));
		a.coverUrl = json.optString(NPStringFog.decode(""));
		a.date = json.optString(NPStringFog.decode(""));
		a.category = json.optString(NPStringFog.decode(""));
		
		a.memberInfo = GsdMemberInfor.parse(json.optJSONObject(NPStringFog.decode("")));
		a.badge = json.optString(NPStringFog.decode(""));
		a.flagged = json.optInt(NPStringFog.decode("")) == 1;
		a.pinned = json.optInt(NPStringFog.decode("")) == 1;
		a.source = json.optString(NPStringFog.decode(""));
		a.image = json.optString(NPStringFog.decode(""));
		
		
		a.medalList = GsdMedalInfor.parseList(json.optJSONArray(NPStringFog.decode("")));
		a.region = json.optString(NPStringFog.decode(""));
		
		a.content = json.optString(NPStringFog.decode(""));
		JSONObject object = json.optJSONObject(NPStringFog.decode(""));
		// link stays null unless the nested object exists; only then is a GsdLink built with url,
		// title and summary.
		GsdLink link = null;
		if (object != null) {
			link = new GsdLink();
			link.url = object.optString(NPStringFog.decode(""));
			link.title = object.optString(NPStringFog.decode(""));
			link.summary = object.optString(NPStringFog.decode(""));
		}
		a.link = link;
		a.author = json.optString(NPStringFog.decode(""));
		
		//封面为空时使用备用字段
		if (TextUtils.isEmpty(a.coverUrl)) {
			a.coverUrl = json.optString(NPStringFog.decode(""));
		}
		
		a.extra = json.optString(NPStringFog.decode(""));
		a.status = json.optString(NPStringFog.decode(""));
		a.type = json.optInt(NPStringFog.decode(""));
		// isFree is true only for type 0, which includes a missing type key because optInt returns
		// 0.
		a.isFree = a.type == 0;
		
		
		// hasExtra is set only when this nested object is present; otherwise linkUrl, caption and
		// subtitle keep null.
		JSONObject newsRank =json.optJSONObject(NPStringFog.decode(""));
		if (newsRank != null) {
			a.hasExtra = true;
			a.linkUrl = newsRank.optString(NPStringFog.decode(""));
			a.caption = newsRank.optString(NPStringFog.decode(""));
			a.subtitle = newsRank.optString(NPStringFog.decode(""));
		}
		
		// rawList is created only for a non-empty array, and elements that are not objects are
		// skipped.
		JSONArray array = json.optJSONArray(NPStringFog.decode(""));
		if (array != null && array.length() > 0) {
			a.rawList = new ArrayList();
			for (int b = 0, n = array.length(); b < n; ++b) {
				JSONObject obj = array.optJSONObject(b);
				if (obj != null) {
					String s = obj.optString(NPStringFog.decode(""));
					a.rawList.add(s);
				}
			}
		}
		
		
		// When the array exists, a non-empty medal list fills tagNames and items in step. For
		// example, two medals on an article with type 1 also set hasMultiple, while one medal or
		// type 0 does not. An empty list sets isEmpty instead.
		array = json.optJSONArray(NPStringFog.decode(""));
		if (array != null) {
			a.medals = RankInfo.parseList(array);
			if (a.medals.size() > 0) {
				int n = a.medals.size();
				if (!a.isFree && n > 1) {
					a.hasMultiple = true;
				}
				String[] tags = new String[n];
				a.items = new ArrayList();
				Slot slot;
				for (int b = 0; b < n; ++b) {
					RankInfo medal = (RankInfo) a.medals.get(b);
					tags[b] = medal.name;
					slot = new Slot();
					slot.width = medal.score;
					slot.height = medal.count;
					a.items.add(slot);
				}
				a.tagNames = tags;
			} else {
				a.isEmpty = true;
			}
		}
		
		// Only the first parsed group is kept.
		List list = GsdGroupInfo.parseList(json.optJSONArray(NPStringFog.decode("")));
		if (list != null && list.size() > 0) {
			a.group = (GsdGroupInfo) list.get(0);
		}
		
		object = json.optJSONObject(NPStringFog.decode(""));
		if (object != null) {
			// Both times fall back to an empty string when their keys are missing.
			a.startTime = object.optString(NPStringFog.decode(""), "");
			a.endTime = object.optString(NPStringFog.decode(""), "");
		}
		
		// Pattern used with replaceAll to strip matched parts from content below.
		String regex = NPStringFog.decode("");
		
		// Content is cleaned first, so extractMatches sees the text after this replace.
		a.content = a.content.replace(NPStringFog.decode(""), "");
		
		// Holds capture group 1 of every match, in order.
		List<String> matchList = extractMatches(a.content);
		
		// Only the first match sets hasFirst, keywords, count and index; later matches are only
		// removed from content.
		if (matchList.size() > 0) {
			String firstMatch = matchList.get(0);
			if (firstMatch.length() > 0) {
				
				a.hasFirst  = true;
				
				// When the first match contains the separator, count is the number of times that
				// separator matches inside it, treated as a regex, and keywords is the match split
				// on it. Otherwise keywords holds the whole match.
				if (firstMatch.contains(NPStringFog.decode(""))) {
					a.count = countMatches(firstMatch, NPStringFog.decode(""));
					a.keywords = firstMatch.split(NPStringFog.decode(""));
				} else {
					a.keywords = new String[]{ firstMatch };
				}
				
				a.content = a.content.replaceAll(regex, NPStringFog.decode(""));
				// index is 0 when the stripped content starts with the marker. Otherwise
				// countMatches, using its default pattern, counts over the text before the first
				// marker.
				if (a.content.startsWith(NPStringFog.decode(""))) {
					a.index = 0;
				} else {
					a.index = countMatches(a.content.split(NPStringFog.decode(""))[0], null);
				}
			}
			// Runs whenever any match exists, so content is stripped even when the first captured
			// group is empty.
			a.content = a.content.replaceAll(regex, NPStringFog.decode(""));
		}

		if (a.content.contains(NPStringFog.decode(""))) {
			a.content = a.content.replace(NPStringFog.decode(""), " ");
		}
		
		// lines gets the split content, or the whole content as its single element when the
		// separator is absent.
		if (a.content.contains(NPStringFog.decode("")))
			a.lines = a.content.split(NPStringFog.decode(""));
		else
			a.lines = new String[]{a.content};

		
		// rawItems always ends non-null. It holds either each array element as a string, or a
		// one-element array with the value read from a string key.
		array = json.optJSONArray(NPStringFog.decode(""));
		if (array == null) {
			a.rawSingle = json.optString(NPStringFog.decode(""));
			a.rawItems = new String[] { a.rawSingle };
		} else {
			String[] items = new String[array.length()];
			for (int i = 0; i < array.length(); i++) {
				items[i] = array.optString(i);
			}
			a.rawItems = items;
		}
		
		return a;
	}

	/**
	 * Set only by fromJson; objects built by parseBriefList keep both fields null.
	 */
	private String rawSingle = null;
	private String[] rawItems = null;
	
	/**
	 * Returns the field's array itself, so the caller and this object share it.
	 */
	public final String[] getRawItems() {
		return rawItems;
	}

	//收集每个匹配的第一组
	private static List extractMatches(String text) {
        List<String> matches = new ArrayList<String>();
        // The pattern must have at least one capturing group, because group(1) is read for every
        // find.
        Pattern pattern = Pattern.compile(NPStringFog.decode(""));
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            matches.add(matcher.group(1));
        }
        return matches;
    }


	//统计匹配次数, key 为空时使用默认规则
	private static int countMatches(String input, String key) {
		// key is compiled as a regular expression, so any characters in it that have a regex
		// meaning are not matched literally.
		Pattern p = Pattern.compile(key==null?NPStringFog.decode(""):key);
		Matcher m = p.matcher(input);
		int count = 0;
		// Counts non-overlapping matches from left to right; for example, the pattern aa on aaaa
		// counts 2.
		while (m.find()) {
			count ++;
		}
		return count;
	}
	
	/**
	 * Unlike parseBriefList, json must not be null here. Elements that are not objects are
	 * skipped, so the result can be shorter than the array.
	 */
	public static List parseList(JSONArray json) {
		List items = new ArrayList();
		for (int i = 0, n = json.length(); i < n; i++) {
			JSONObject obj = json.optJSONObject(i);
			if (obj != null) {
				items.add(fromJson(obj));
			}
		}
		return items;
	}

	
	/**
	 * Returns an empty list, never null, for null or empty input. It skips the content processing
	 * of fromJson, so lines, keywords, medals and rawItems stay null.
	 */
	public static List parseBriefList(JSONArray json) throws JSONException {
		List items = new ArrayList();
		if (json == null || json.length() <= 0) {
			return items;
		}
		for (int i = 0, n = json.length(); i < n; i++) {
			JSONObject a = json.optJSONObject(i);
			if (a != null) {
				GsdArticle article = new GsdArticle();
				article.title = a.optString(NPStringFog.decode(""));
				a.optString(NPStringFog.decode(""));
				article.author = a.optString(NPStringFog.decode(""));
				article.date = a.optString(NPStringFog.decode(""));
				article.category = a.optString(NPStringFog.decode(""));
				article.badge = a.optString(NPStringFog.decode(""));
				article.content = a.optString(NPStringFog.decode(""));
				article.region = a.optString(NPStringFog.decode(""));
				article.source = a.optString(NPStringFog.decode(""));
				article.extra = a.optString(NPStringFog.decode(""));
				article.status = a.optString(NPStringFog.decode(""));
				article.label = a.optString(NPStringFog.decode(""));
				
				// hasExtra and linkUrl are set only when the nested object exists.
				JSONObject topList = a.optJSONObject(NPStringFog.decode(""));
				if (topList != null) {
					article.hasExtra = true;
					article.linkUrl = topList.optString(NPStringFog.decode(""));
				}
				items.add(article);
			}
		}
		return items;
	}
}
