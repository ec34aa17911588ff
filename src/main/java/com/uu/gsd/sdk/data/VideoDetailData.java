/*
 * Plain holder of a video page's ids, texts and author, with its video info.
 */
package com.uu.gsd.sdk.data;

public class VideoDetailData {
	public String videoId;
	public String threadId;
	public String title;
	public String description;
	public String intro;
	public String extra;
	public String authorName;
	public String authorAvatar;
	public GsdVideoInfo videoInfo;
}
