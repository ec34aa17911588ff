/*
 * Plain holder of an entry's id, name, and like and reply counts as text.
 */
package com.uu.gsd.sdk.data;

public class StatisticsInfo {
	public String id;
	public String name;
	public String likeCount;
	public String replyCount;
}
