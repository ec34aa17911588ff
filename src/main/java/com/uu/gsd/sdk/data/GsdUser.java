/*
 * Models a community user and fills it from JSON at several depths. parse reads the basic identity
 * and VIP flag and is the base that parseDetail, parseList and fromJson build on; parseProfile
 * stands alone with its own set of fields. fromJson also hands nested parts to GsdMemberInfor,
 * GsdMedalInfor, GsdGroupInfo, GsdGameInfo and GsdPlayerPhoto. The photos list is created with
 * each instance and never reassigned, while games, medals, topic images and tags may stay null.
 */
package com.uu.gsd.sdk.data;

import android.text.TextUtils;

import com.uu.gsd.sdk.BaseUserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GsdUser extends BaseUserInfo implements Serializable {
	
	public boolean isVip = false;
	public String email;
	public String sign;
	public String region;
	public String address;
	public String location;
	public int score;
	public int level;
	public int fans;
	public int follows;
	public int posts;
	public List tags; // Raw Type
	public int rank;
	public String groupName;
	public String roleName;
	public int coins;
	public String phone;
	public String vipTitle;
	public String vipExpire;
	public int loginType;
	public String account;
	public String mobile;
	public String gender;
	public String province;
	public String city;
	public String hobby;
	public String signature;
	public String description;
	public String remark;
	public String headUrl;
	public String bigAvatarUrl;
	public String originalAvatar;
	public String pendant;
	public String iconType;
	public String identifier;
	public String imIdentifier;
	public String infoPrefix;
	public String infoSuffix;
	public String b;
	public String d;
	public int x;
	public int relation;
	public int friendStatus;
	public int primaryCount;
	public int secondaryCount;
	public int totalCount;
	public int firstMenuCount;
	public int secondMenuCount;
	public int fourthMenuCount;
	public int fifthMenuCount;
	public int sixthMenuCount;
	private List topicImages;
	public boolean realNameVerified;
	public List imageUrls;
	private List games;
	private GsdMemberInfor member;
	private List medals;
	/**
	 * Because this list exists from construction, parseDetail and fromJson add to it directly, and
	 * getPhotos, getAlbum and getAlbumList all see the same list.
	 */
	private List photos = new ArrayList();

	/**
	 * avatar and sign start with a value instead of null and keep it when no parser overwrites
	 * them.
	 */
	public GsdUser() {
		super();
		avatar = NPStringFog.decode("");
		sign = NPStringFog.decode("");
	}
	
	public final List getGames(){
		return games;
	}

	public final GsdMemberInfor getMemberInfo(){
		return member;
	}

	public final List getMedalList(){
		return medals;
	}
	
	public final List getPhotos(){
		return photos;
	}

	/** The images of the user's latest topics. */
	public final List getTopicImages() {
		return topicImages;
	}

	/**
	 * Returns the same list as getPhotos, not a copy.
	 */
	public final List getAlbum() {
		return photos;
	}

	/** The addresses of the photos. */
	public final List getAlbumList() {
		// Builds a new list on each call with one address per photo, in order. Each entry must be
		// a GsdPlayerPhoto or the cast throws ClassCastException. For two photos the result holds
		// two addresses, each from getUrl.
		List urls = new ArrayList();
		for (Object photo : photos) {
			urls.add(((GsdPlayerPhoto) photo).getUrl());
		}
		return urls;
	}
	/**
	 * Always returns a user and never null. For a null object every field keeps its default, and
	 * keys missing from the object become empty strings or 0.
	 */
	public static GsdUser parse(JSONObject object){
		GsdUser user;
		String vipFlag;
		
		user = new GsdUser();
		if(object != null) {
			user.uid = object.optString(NPStringFog.decode(""));
			user.avatar = object.optString(NPStringFog.decode(""));
			user.nickname = object.optString(NPStringFog.decode(""));
			user.loginType = object.optInt(NPStringFog.decode(""));
			user.phone = object.optString(NPStringFog.decode(""));
			// The fallback keeps vipFlag non-null, and the empty check leaves isVip false when the
			// flag is absent or empty. Otherwise isVip is true only on an exact match.
			vipFlag = object.optString(NPStringFog.decode(""), "");
			if(!TextUtils.isEmpty(vipFlag)){
				user.isVip = vipFlag.equals(NPStringFog.decode(""));
			}
		}

		return user;
	}
	

	/**
	 * Starts from parse, then overwrites avatar and adds profile text and the photo album. Unlike
	 * parse it reads object directly, so a null object throws NullPointerException.
	 */
	public static GsdUser parseDetail(JSONObject object){
		GsdUser user;
		JSONArray photoArray;
		JSONObject photoObject;
		int i;
		GsdPlayerPhoto photo;
		
		user = parse(object);
		user.avatar = object.optString(NPStringFog.decode(""));
		user.sign = object.optString(NPStringFog.decode(""));
		user.location = object.optString(NPStringFog.decode(""));
		user.roleName = object.optString(NPStringFog.decode(""));
		user.region = object.optString(NPStringFog.decode(""));
		user.vipTitle = object.optString(NPStringFog.decode(""), "");
		user.vipExpire = object.optString(NPStringFog.decode(""), "");
		object.optString(NPStringFog.decode(""));
		user.groupName = object.optString(NPStringFog.decode(""));
		photoArray = object.optJSONArray(NPStringFog.decode(""));
		if(photoArray != null && photoArray.length() > 0) {
			i = 0;
			while(i < photoArray.length()) {
				photoObject = photoArray.optJSONObject(i);
				photo = new GsdPlayerPhoto(photoObject);
				user.photos.add(photo);
				++i;
			}
		}
		return user;
	}
	 
	/**
	 * Never returns null: a null array gives an empty list. Elements that are not objects are
	 * skipped, so positions can differ from those in the array.
	 */
	public static List parseList(JSONArray array) {
		List list;
		JSONObject object;
		
		list = new ArrayList();
		if(array != null) {
			for(int i = 0; i < array.length(); ++i) {
				object = array.optJSONObject(i);
				if(object != null) {
					list.add(parse(object));
				}
			}
		}
		
		return list;
	}
	
	/**
	 * Returns null for a null object. Otherwise it builds a new user with six fields, without
	 * calling parse, so loginType and isVip stay at their defaults.
	 */
	public static GsdUser parseProfile(JSONObject object) {
		GsdUser user;
		if (object != null) {
			user = new GsdUser();
			user.nickname = object.optString(NPStringFog.decode(""));
			user.phone = object.optString(NPStringFog.decode(""));
			user.sign = object.optString(NPStringFog.decode(""));
			user.score = object.optInt(NPStringFog.decode(""));
			user.avatar = object.optString(NPStringFog.decode(""));
			user.uid = object.optString(NPStringFog.decode(""));
		} else {
			user = null;
		}
		return user;
	}
	
	/**
	 * Builds the fullest user. It calls parse first, then reads counts, profile text, tags,
	 * member, medals, photos, menu counts, topic images and games. For a null object it returns
	 * the bare default user from parse. The JSONException comes from the photo loop, whose
	 * getJSONObject throws when an element is not an object.
	 */
	public static GsdUser fromJson(JSONObject object) throws JSONException {
		GsdUser user = parse(object);
		if (object != null) {
			object.optString(NPStringFog.decode(""));
			user.score = object.optInt(NPStringFog.decode(""));
			user.region = object.optString(NPStringFog.decode(""));
			user.address = object.optString(NPStringFog.decode(""));
			user.location = object.optString(NPStringFog.decode(""));
			user.vipTitle = object.optString(NPStringFog.decode(""), "");
			user.vipExpire = object.optString(NPStringFog.decode(""), "");
			user.level = object.optInt(NPStringFog.decode(""));
			object.optLong(NPStringFog.decode(""));
			user.coins = object.optInt(NPStringFog.decode(""));
			user.groupName = object.optString(NPStringFog.decode(""));
			user.email = object.optString(NPStringFog.decode(""));
			user.sign = object.optString(NPStringFog.decode(""));
			object.optString(NPStringFog.decode(""));
			object.optString(NPStringFog.decode(""));
			user.fans = object.optInt(NPStringFog.decode(""));
			user.follows = object.optInt(NPStringFog.decode(""));
			user.posts = object.optInt(NPStringFog.decode(""));
			user.rank = object.optInt(NPStringFog.decode(""));
			// A missing tags object sets tags to null. A present one resets the list and adds each
			// string from its inner array, so an empty inner array gives an empty list rather than
			// null.
			JSONObject tags = object.optJSONObject(NPStringFog.decode(""));
			if (tags == null) {
				user.tags = null;
			} else {
				if (user.tags == null) {
					user.tags = new ArrayList();
				}
				user.tags.clear();
				JSONArray tagsList = tags.optJSONArray(NPStringFog.decode(""));
				if (tagsList != null && tagsList.length() > 0) {
					for (int i = 0; i < tagsList.length(); i++) {
						String tag = tagsList.optString(i);
						user.tags.add(tag);
					}
				}
			}
			JSONObject memberObj = object.optJSONObject(NPStringFog.decode(""));
			// GsdMemberInfor.parse returns null when the member object is missing, and then no
			// level is set.
			user.member = GsdMemberInfor.parse(memberObj);
			if (user.member != null) {
				user.member.level = GsdMemberInfor.parseLevel(object);
			}
			JSONArray medalArray = object.optJSONArray(NPStringFog.decode(""));
			// This is null when the medal array is missing or empty.
			user.medals = GsdMedalInfor.parseList(medalArray);
			JSONArray groupArray = object.optJSONArray(NPStringFog.decode(""));
			List groups = GsdGroupInfo.parseList(groupArray);
			if (groups != null && groups.size() > 0) {
				if (groups != null) {
					groups.get(0);
				}
			}
			JSONArray photos = object.optJSONArray(NPStringFog.decode(""));
			if (photos != null && photos.length() > 0) {
				for (int i = 0; i < photos.length(); i++) {
					JSONObject photoObject = photos.getJSONObject(i);
					GsdPlayerPhoto photo = new GsdPlayerPhoto(photoObject);
					user.photos.add(photo);
				}
			}
			user.firstMenuCount = object.optInt(NPStringFog.decode(""));
			user.secondMenuCount = object.optInt(NPStringFog.decode(""));
			user.fourthMenuCount = object.optInt(NPStringFog.decode(""));
			user.fifthMenuCount = object.optInt(NPStringFog.decode(""));
			user.sixthMenuCount = object.optInt(NPStringFog.decode(""));
			// topicImages stays null when the array is missing; an empty array gives an empty
			// list.
			JSONArray topicImageArray = object.optJSONArray(NPStringFog.decode(""));
			if (topicImageArray != null) {
				user.topicImages = new ArrayList();
				for (int i = 0; i < topicImageArray.length(); i++) {
					user.topicImages.add(topicImageArray.optString(i));
				}
			}
			GsdGameInfo gameClass = new GsdGameInfo();
			JSONArray jsonArrayGameList = object
					.optJSONArray(NPStringFog.decode(""));
			List gameList = gameClass.parseList(jsonArrayGameList);
			user.games = gameList;
		}
		return user;
	}

}
