/*
 * Holds a suggestion's text fields plus two lists that are created with the object and never
 * replaced.
 */
package com.uu.gsd.sdk.data;

import java.util.ArrayList;
import java.util.List;

/** A player's suggestion with its votes, images and the players who liked it. */
public class SuggestTopic {
	public String userId;
	public String userName;
	public String avatarUrl;
	public String pendantUrl;
	public String title;
	public String detail;
	public String time;
	public String likeCount;
	public String unlikeCount;
	public String replyCount;
	public String likeMethod;
	public int acceptStatus;
	private final List imageUrls = new ArrayList();
	private final List likeUsers = new ArrayList();

	public final List getImageUrls() {
		// Both getters return the live list, not a copy, so callers fill it by adding to it; it is
		// never null.
		return imageUrls;
	}

	public final List getLikeUsers() {
		return likeUsers;
	}
}
