package com.uu.gsd.sdk.data;

public class TopicItem {
	public String title;
	public String url;
}
