/*
 * Plain holder of one notice, its unread flag, its text, time and links.
 */
package com.uu.gsd.sdk.data;

public class NoticeItem {
	public String topicId;
	public boolean unread;
	public String title;
	public String content;
	public String time;
	public String url;
	public String iconUrl;
}
