/*
 * Plain holder of a message about a thread, with an integer unread flag.
 */
package com.uu.gsd.sdk.data;

public class TopicMessage {
	public String title;
	public String content;
	public String headUrl;
	public String time;
	public int unreadFlag;
}
