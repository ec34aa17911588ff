package com.uu.gsd.sdk.data;

public class NoticeItem {
	public String topicId;
	public boolean unread;
}
