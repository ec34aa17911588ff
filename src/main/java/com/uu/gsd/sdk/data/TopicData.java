package com.uu.gsd.sdk.data;

public class TopicData {
	public String[] lines;
	public String[] images;
}
